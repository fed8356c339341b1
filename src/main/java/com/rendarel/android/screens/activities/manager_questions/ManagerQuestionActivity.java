/*
 * Shows a form where the user picks a subject and types a question, then hands both, with ids from
 * the launching intent, to a presenter that posts it. onCreate fills the subject spinner and the
 * title for the question type taken from the intent, and caps the text length. The send button
 * runs sendQuestion, which validates the input first. The presenter answers through
 * showQuestionSent, which swaps the form for a sent panel, or through showError.
 */
package com.rendarel.android.screens.activities.manager_questions;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.rendarel.android.R;
import com.rendarel.android.data.repository.UserRepositoryImpl;
import com.rendarel.android.objects.QuestionOption;
import com.rendarel.android.objects.QuestionOptionCollection;
import com.rendarel.android.ui.EditTextWithOverflowHint;

import app.base.BaseSlidingActivity;

import app.util.ActivityUtils;
import app.util.ResourceUtils;

import app.util2.AppUtils;

import views.ManagerQuestionView;

public class ManagerQuestionActivity extends BaseSlidingActivity
		implements ManagerQuestionView, View.OnClickListener {

	@Override
	public int getPanelColor() {
		return ResourceUtils.INSTANCE.getColor(R.color.green_blue_light);
	}

	public enum ManagerQuestionsType {
		ITEM, AUCTION, INVOICE
	}
	
	public EditTextWithOverflowHint questionInput;

	public LinearLayout questionSentLayout;
	public LinearLayout questionFormLayout;
	
	/**
	 * Static, so all instances share it: true between onResume and onPause.
	 */
	public static boolean resumed = false;

	/**
	 * Null until the spinner's first selection callback; sendQuestion rejects null the same way it
	 * rejects the placeholder.
	 */
	public QuestionOption selectedOption = null;

	public ManagerQuestionsType questionsType;

	public ManagerQuestionPresenter presenter;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityUtils.INSTANCE.lockOrientation(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_question);
		presenter = new ManagerQuestionPresenterImpl(UserRepositoryImpl.getDefault());
		presenter.attachView(this);
		questionInput = (EditTextWithOverflowHint) findViewById(R.id.et_input_question);
		
		questionSentLayout = (LinearLayout) findViewById(R.id.ll_question_sent_dialog);
		questionFormLayout = (LinearLayout) findViewById(R.id.ll_manager_question);

		TextView title = (TextView) findViewById(R.id.tv_title);
		Button sendMessage = (Button) findViewById(R.id.btn_send_message);
		ImageView close = (ImageView) findViewById(R.id.ivServiceWinningClose);
		ImageView closeDialogButton = (ImageView) findViewById(R.id.iv_close_dialog_button);
		Spinner subjectSpinner = (Spinner) findViewById(R.id.sp_SelectSubject);

		// Precondition: the caller must put a ManagerQuestionsType under this key, since a missing
		// extra gives null and the title switch below then throws a NullPointerException.
		questionsType = (ManagerQuestionsType) getIntent().getSerializableExtra("ManagerQuestionsType");

		setupSubjectSpinner(subjectSpinner, questionsType);
		limitQuestionLength(questionInput);

		sendMessage.setOnClickListener(this);
		close.setOnClickListener(this);
		closeDialogButton.setOnClickListener(this);

		String titleText = "";
		switch (questionsType) {
		case ITEM:
			titleText = getString(R.string.questions_about_item);
			break;
		case AUCTION:
			titleText = getString(R.string.questions_about_auction);
			break;
		case INVOICE:
			titleText = getString(R.string.questions_about_invoice);
			break;
		}
		title.setText(titleText);
	}

	public final void setupSubjectSpinner(Spinner subjectSpinner, ManagerQuestionsType type) {
		// Each row shows the option's getName() rather than its toString, both in the closed
		// spinner and in the drop-down list.
		final ArrayAdapter<QuestionOption> adapter = new ArrayAdapter<QuestionOption>(
				this, android.R.layout.simple_list_item_1, QuestionOptionCollection
				.getQuestionOptionsWithPlaceholder(type, this)) {

			class ViewHolder {
				TextView textView;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {

				// Inflates a new row on each call and ignores convertView, unlike getView, which
				// reuses rows through a ViewHolder stored in the tag.
				View view = ManagerQuestionActivity.this.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
				TextView textView = (TextView) view.findViewById(android.R.id.text1);

				QuestionOption item = getItem(position);
				textView.setText(item.getName());

				return view;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					convertView = ManagerQuestionActivity.this.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
					holder = new ViewHolder();
					holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				QuestionOption item = getItem(position);
				holder.textView.setText(item.getName());

				return convertView;
			}

			@Override
			public long getItemId(int position) {
				// The option's own id becomes the item id, so onItemSelected receives that id
				// rather than the position.
				return getItem(position).getId();
			}

		};

		subjectSpinner.setAdapter(adapter);
		subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner also reports its initial selection, so this usually holds the first
				// entry before the user touches it.
				selectedOption = adapter.getItem(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// do nothing
			}
		});
	}

	/**
	 * Trims the question to at most 100 characters and tells the user when it was cut.
	 */
	public final void limitQuestionLength(final EditTextWithOverflowHint questionInput) {

		questionInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is counted after trimming: 101 characters with one leading space trim to
                // 100, so nothing is cut and the space stays.
                final String text = s.toString().trim();

                if (text.length() > 100) {
                    // Keeps the first 100 trimmed characters and drops any surrounding spaces,
                    // e.g. 120 typed characters become 100, then moves the cursor to the end of
                    // the cut text.
                    questionInput.setText(text.substring(0, 100));
                    questionInput.moveCursorToEnd();
                    Toast.makeText(
                            ManagerQuestionActivity.this,
                            getString(R.string.manager_questions_max_length),
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
	}

	@Override
	public void onClick(View v) {
		// Both close icons only finish the activity.
		switch (v.getId()) {
		case R.id.btn_send_message:
			sendQuestion();
			break;
		case R.id.ivServiceWinningClose:
		case R.id.iv_close_dialog_button:
			finish();
			break;
		}

	}

	/**
	 * Checks the chosen subject and the text, then hands the question to the presenter.
	 */
	public final void sendQuestion() {
		// Any id the caller didn't set is sent as 0.
		int auctionId = getIntent().getIntExtra("auctionId", 0);
		int itemId = getIntent().getIntExtra("itemId", 0);
		int receiptId = getIntent().getIntExtra("receiptId", 0);

		String questionText = questionInput.getText();
		// The subject is checked before the text, so an empty question with no subject shows only
		// the subject error.
		if (selectedOption == null || selectedOption.getId() == QuestionOptionCollection.PLACEHOLDER_ID) {
			Toast.makeText(this, getString(R.string.select_subject_error),
					Toast.LENGTH_SHORT).show();
		} else {

			// Whitespace-only text counts as empty, but the untrimmed text is what gets sent.
			if (TextUtils.isEmpty(questionText.trim())) {
				Toast.makeText(this, getString(R.string.enter_text_error),
						Toast.LENGTH_SHORT).show();
			} else {
				presenter.sendQuestion(selectedOption, auctionId, itemId, receiptId, questionText, questionsType);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}


	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	/**
	 * Loading callbacks from the presenter are accepted but change nothing on screen.
	 */
	@Override
	public void showLoading() {}



	@Override
	public void hideLoading() {
	}

	@Override
	public void showQuestionSent() {
		// The sent panel replaces the form in place, and the activity stays open.
		questionFormLayout.setVisibility(View.GONE);
		questionSentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showError(String message) {
		// No dialog is shown once the activity is finishing, since the presenter's callback may
		// arrive after the screen was closed.
		if (!isFinishing()) {
			AppUtils.showAlertDialog(this, message, "");
		}
	}

}
