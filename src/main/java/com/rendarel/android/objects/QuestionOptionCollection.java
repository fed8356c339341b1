/*
 * Builds the option list for a manager-questions spinner, picked by ManagerQuestionsType.
 * getQuestionOptionsWithPlaceholder always puts a placeholder entry first, then calls one private
 * helper that appends that type's fixed options, each with its label and category text taken from
 * string resources through the given Context.
 */
package com.rendarel.android.objects;

import android.content.Context;

import com.rendarel.android.R;
import com.rendarel.android.screens.activities.manager_questions.ManagerQuestionActivity;

import java.util.ArrayList;

public class QuestionOptionCollection extends ArrayList<QuestionOption> {

    /**
     * Public and not final, so it starts at 0 and any code can change it; the placeholder takes
     * whatever value it holds when the list is built.
     */
    public static int PLACEHOLDER_ID;

    /**
     * Ids start at 1 so that, after the placeholder at index 0, each option's list index equals
     * its id.
     */
    private static void addItemCollection(QuestionOptionCollection items, Context context) {
        items.add(new QuestionOption(1, context.getString(R.string.item_question_option1), context.getString(R.string.item_questions_type)));
        items.add(new QuestionOption(2, context.getString(R.string.item_question_option2), context.getString(R.string.item_questions_type)));
        items.add(new QuestionOption(3, context.getString(R.string.item_question_option3), context.getString(R.string.item_questions_type)));
        items.add(new QuestionOption(4, context.getString(R.string.item_question_option4), context.getString(R.string.item_questions_type)));
    }

    private static void addAuctionCollection(QuestionOptionCollection items, Context context) {
        items.add(new QuestionOption(1, context.getString(R.string.auction_question_option1), context.getString(R.string.auction_questions_type)));
        // Unlike the others here, options 2 to 4 take the item, shipping and payments category
        // strings, so one auction list mixes categories.
        items.add(new QuestionOption(2, context.getString(R.string.auction_question_option2), context.getString(R.string.item_questions_type)));
        items.add(new QuestionOption(3, context.getString(R.string.auction_question_option3), context.getString(R.string.shipping_redemption_type)));
        items.add(new QuestionOption(4, context.getString(R.string.auction_question_option4), context.getString(R.string.payments_reconciliation_type)));
        items.add(new QuestionOption(5, context.getString(R.string.auction_question_option5), context.getString(R.string.auction_questions_type)));
    }

    private static void addInvoiceCollection(QuestionOptionCollection items, Context context) {
        items.add(new QuestionOption(1, context.getString(R.string.invoice_question_option1), context.getString(R.string.payments_reconciliation_type)));
        items.add(new QuestionOption(2, context.getString(R.string.invoice_question_option2), context.getString(R.string.payments_reconciliation_type)));
        items.add(new QuestionOption(3, context.getString(R.string.invoice_question_option3), context.getString(R.string.payments_reconciliation_type)));
        items.add(new QuestionOption(4, context.getString(R.string.invoice_question_option4), context.getString(R.string.payments_reconciliation_type)));
        items.add(new QuestionOption(5, context.getString(R.string.invoice_question_option5), context.getString(R.string.payments_reconciliation_type)));
    }

    public static QuestionOptionCollection getQuestionOptionsWithPlaceholder(ManagerQuestionActivity.ManagerQuestionsType type, Context context) {
        QuestionOptionCollection items = new QuestionOptionCollection();
        // The placeholder is always at index 0 with an empty category string, so the list is never
        // empty, even for a type with no options.
        items.add(new QuestionOption(PLACEHOLDER_ID, context.getString(R.string.manager_questions_spinner_placeholder), ""));
        switch (type) {
            case ITEM:
                addItemCollection(items, context);
                break;
            case AUCTION:
                addAuctionCollection(items, context);
                break;
            case INVOICE:
                addInvoiceCollection(items, context);
                break;
            // Any other type gets just the one-element list holding the placeholder.
            default:
                break;
        }
        return items;
    }
}
