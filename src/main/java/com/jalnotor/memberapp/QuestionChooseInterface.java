/*
 * Declares a callback for reporting a chosen answer option to a question.
 */
package com.jalnotor.memberapp;

import com.jalnotor.memberapp.model.QuestionsResponse.QuestionListDatum;

public interface QuestionChooseInterface {

    void QuestionSelect(QuestionListDatum data, int QuestionPosition, String AnswerOption);

}
