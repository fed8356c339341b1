package views;

/** The ask-the-organiser screen as its presenter drives it. */
public interface ManagerQuestionView {
	void showLoading();

	void hideLoading();

	void showQuestionSent();

	void showError(String message);
}
