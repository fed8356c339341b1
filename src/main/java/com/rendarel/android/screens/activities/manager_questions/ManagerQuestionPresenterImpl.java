/*
 * Sends a manager question through UserRepository and reports the outcome to the attached view.
 * sendQuestion shows loading, then posts the text, ids and question type along with the option's
 * type and id. The callback moves to the main thread before it touches the view.
 */
package com.rendarel.android.screens.activities.manager_questions;

import com.rendarel.android.data.repository.UserRepository;
import com.rendarel.android.objects.QuestionOption;

import org.json.JSONObject;

import app.util2.AppUtils;

import views.ManagerQuestionView;

public class ManagerQuestionPresenterImpl implements ManagerQuestionPresenter {

	/**
	 * Set by attachView and needed before sendQuestion, which calls showLoading on it without a
	 * null check.
	 */
	public ManagerQuestionView view;

	public UserRepository userRepository;

	public ManagerQuestionPresenterImpl(UserRepository userRepository) {
		this.userRepository = userRepository;
	}
	@Override
	public void attachView(ManagerQuestionView view) {
		this.view = view;
	}

	@Override
	public void sendQuestion(QuestionOption posicao, int auctionId, int itemId, int receiptId, String questionText, ManagerQuestionActivity.ManagerQuestionsType questionsType) {
		view.showLoading();
		userRepository.postManagerQuestion(questionText, auctionId, itemId, receiptId, posicao.getType(), posicao.getId(), questionsType, new UserRepository.PostManagerQuestionCallback() {

			@Override
			public void onCompleted(final JSONObject json, final Exception exception) {
				AppUtils.runOnMainThread( new Runnable() {
					@Override
					public void run() {
						if (view != null) {
							view.hideLoading();
							// Success accepts either form of the flag, e.g. {"success":1} through
							// optInt or {"success":true} through optBoolean.
							if (exception == null && (json.optInt("success") == 1 || json.optBoolean("success"))) {
								view.showQuestionSent();
							} else if (exception != null) {
								view.showError(exception.getMessage());
							}
						}
					}
				});


			}
		});
	}
}
