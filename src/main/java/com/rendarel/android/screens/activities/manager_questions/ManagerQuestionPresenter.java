/*
 * Contract for the manager question presenter: on top of BasePresenter it sends one question built
 * from the chosen option, the ids, the text and the type.
 */
package com.rendarel.android.screens.activities.manager_questions;

import com.rendarel.android.objects.QuestionOption;

import mvp.BasePresenter;

import views.ManagerQuestionView;

public interface ManagerQuestionPresenter extends BasePresenter<ManagerQuestionView> {
	void sendQuestion(QuestionOption posicao, int auctionId, int itemId, int receiptId, String questionText, ManagerQuestionActivity.ManagerQuestionsType questionsType);
}
