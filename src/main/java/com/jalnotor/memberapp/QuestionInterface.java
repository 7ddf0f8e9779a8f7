/*
 * Callback through which a question screen reports an answered question and its position.
 */
package com.jalnotor.memberapp;

import com.jalnotor.memberapp.model.verify_user.QuestionModel;

public interface QuestionInterface {
    void QuestionSelect(QuestionModel questionModel, int questionPosition);
}
