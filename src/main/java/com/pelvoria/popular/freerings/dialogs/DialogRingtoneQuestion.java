/*
 * Shows an unlock prompt with a random addition question and an answer field. Answering,
 * declining, back, or closing in any other way ends in sendUnlockResult, which broadcasts
 * "UnlockItem" to this package with "isApproved" and whether the typed answer was correct. The
 * answered flag keeps onDestroy from sending a second result.
 */
package com.pelvoria.popular.freerings.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.e_2;

import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.utils.AppUtils;

import java.util.Random;

public class DialogRingtoneQuestion extends e_2 {

    protected TextView questionText;
    protected TextView titleText;
    private boolean answered = false;

    private int expectedAnswer = 0;

    /**
     * Each operand is 0 to 49, so the sum is 0 to 98; for example, x = 12 and y = 30 store 42 and
     * show "12 + 30 = ".
     */
    private String generateQuestion(){

        Random r = new Random();
        int x = r.nextInt(50);
        int y = r.nextInt(50);

        expectedAnswer = x+y;
        AppUtils.logDebug("questionResult = " + expectedAnswer);

        String question = String.valueOf(x).concat(" + ")
                .concat(String.valueOf(y)).concat(" = ");

        return question;
    }

    protected int getMessageResId(){
        return R.string.msg_popup_unlock_ringtone ;
    }

    protected void sendUnlockResult(Boolean back) {

        boolean isCorrectAnswer = false;
        try{
            EditText editText = (EditText)findViewById(R.id.answer);
            // An empty or non-numeric answer makes parseInt throw, which is logged and leaves
            // isCorrect false.
            isCorrectAnswer = (expectedAnswer == Integer.parseInt(editText.getText().toString()));
        } catch (Exception ex){
            AppUtils.logException(ex);
        }

        Intent intent = new Intent("UnlockItem");
        intent.putExtra("SendFrom", this.getClass().getSimpleName());
        intent.putExtra("isApproved", back);
        intent.putExtra("isCorrect", isCorrectAnswer);
        intent.setPackage(getPackageName());
        getApplicationContext().sendBroadcast(intent);
        // Set before finish so onDestroy does not send a second result.
        answered = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        // sendUnlockResult has already called finish, so the super call only repeats the close.
        sendUnlockResult(false);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);

        W(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_question);

        setFinishOnTouchOutside(true);

        findViewById(R.id.btn_no).setOnClickListener(new AnswerClickListener());
        findViewById(R.id.answer_btn).setOnClickListener(new AnswerClickListener());

        titleText = (TextView)findViewById(R.id.txtMessageDialog);
        titleText.setText(getMessageResId());

        questionText = (TextView)findViewById(R.id.question_txt);
        questionText.setText(generateQuestion());
    }

    @Override
    protected void onDestroy() {
        // Sends a declined result whenever no result was sent before, including
        // closing by a touch outside, which setFinishOnTouchOutside(true) allows.
        if(!answered)
            sendUnlockResult(false);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(findViewById(R.id.answer) != null)
            findViewById(R.id.answer).requestFocus();
    }

    private class AnswerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only answer_btn counts as approval; btn_no sends false, and the typed answer is
            // checked either way.
            answered = (v.getId() == R.id.answer_btn);
            sendUnlockResult(answered);
        }
    }
}
