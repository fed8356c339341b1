package mvp;

/** A presenter reports to the view attached to it. */
public interface BasePresenter<V> {
	void attachView(V view);
}
