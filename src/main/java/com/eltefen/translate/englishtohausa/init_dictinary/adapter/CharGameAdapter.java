/*
 * Runs a letter-fill word game in a RecyclerView. Each row is one answer slot with an input box
 * and two key buttons: one shows a letter of the shuffled answer and the other a random letter.
 * setGameData must run before binding, because binding reads the slot list, the shuffled letters
 * and the random letters at the same position. A key press writes its letter into an empty box,
 * and that box's watcher stores it in userInputs, joins all slots and passes the word to
 * checkAnswer. checkAnswer scores once per question on the game activity, then advances or opens
 * the results screen.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_dictinary.MyAppApp;
import com.eltefen.translate.englishtohausa.init_dictinary.f.DebugLog;
import com.eltefen.translate.englishtohausa.init_dictinary.f.ToastHelper;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_GameActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_QuizResultActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class CharGameAdapter extends RecyclerView.Adapter<CharGameAdapter.CharViewHolder> {
    /**
     * One string per slot, with "" marking a slot still to fill; its size sets the row count.
     */
    public ArrayList<String> userInputs = new ArrayList<>();
    /**
     * Input boxes of the slots that were empty when bound, in bind order; key presses write only
     * into entries 0 and 1 of this list.
     */
    public ArrayList<EditText> inputBoxes = new ArrayList<>();
    /**
     * Each bind appends here, so a row that is bound again is added again.
     */
    public ArrayList<TextView> keyViews = new ArrayList<>();
    public ArrayList<TextView> fakeKeyViews = new ArrayList<>();
    public Context context;
    /**
     * Activity from the constructor, used only as the context for playing sounds.
     */
    public init_GameActivity activity;
    /**
     * Activity from setGameData, whose counters and question state checkAnswer reads and changes.
     */
    init_GameActivity gameActivity;
    String  answer="";
    ArrayList<String> shuffledAnswer = new ArrayList<>();
    ArrayList<String> randomLetters = new ArrayList<>();
    /**
     * Which of the first two input boxes the next key press fills; it toggles between 0 and 1 and
     * is reset to 0 whenever a holder is created.
     */
    int selectedIndex ;

    public CharGameAdapter(init_GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull CharViewHolder holder, int position) {
        // Binding throws if shuffledAnswer or randomLetters is shorter than userInputs; such an
        // exception is printed and that row is left partly bound.
        try {
            bindCharItem(holder, position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Even rows get the plain background with adapterCharColor text, odd rows the gradient with
     * white text; it relies on context, which onCreateViewHolder sets.
     */
    void styleCharBox(int pos, CharViewHolder holder){
        if (pos % 2 == 0) {
            holder.answerBox.setBackgroundResource(R.drawable.word_def_bt_round_bg);
            holder.answerBox.setTextColor(context.getResources().getColor(R.color.adapterCharColor));
        } else
        {
            holder.answerBox.setBackgroundResource(R.drawable.word_def_bt_round_bg_gradiant);
            holder.answerBox.setTextColor(context.getResources().getColor(R.color.white));
        }
    }
    void bindCharItem(CharViewHolder holder, int position){
        // The old watcher is removed before setText, otherwise the recycled holder's previous slot
        // would take this slot's text and run checkAnswer again.
        holder.answerBox.removeTextChangedListener(holder.textWatcher);
        styleCharBox(position, holder);
        Log.e("positioin", position + "" + holder);
        holder.answerBox.setText( userInputs.get(position)+"");
        holder.keyView.setText( shuffledAnswer.get(position)+"");
        holder.keyView.setCursorVisible(true);

        holder.fakeKeyView.setText( randomLetters.get(position)+"");
        holder.fakeKeyView.setCursorVisible(true);

        keyViews.add(holder.keyView);
        fakeKeyViews.add(holder.fakeKeyView);

        // Only empty slots become key-press targets; both branches make the box non-focusable, so
        // letters arrive only through the key buttons.
        if(userInputs.get(position).equalsIgnoreCase("")){
            holder.answerBox.setFocusable(false);
            inputBoxes.add(holder.answerBox);
        }else {
            holder.answerBox.setFocusable(false);
        }

        // The new watcher is attached after setText, so filling the box during binding does not
        // trigger it.
        holder.answerBox.addTextChangedListener(holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                DebugLog.log("Char 1 : " + charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The typed text is stored at this slot, then all slots are joined and checked
                // once the loop reaches the last index. For example, ["c","","t"] plus "a" typed
                // in slot 1 gives "cat".
                userInputs.set( position, charSequence.toString());
                StringBuilder tempString = new StringBuilder();
                for(int i3 = 0; i3 < userInputs.size(); i3++){
                    tempString.append(userInputs.get(i3));
                    if(i3 == userInputs.size() -1){
                        checkAnswer(tempString.toString());
                    }
                }
                moveFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            private void moveFocus(){
                // Focus moves only when exactly two empty boxes have been registered.
                if(inputBoxes.size()==2){
                    inputBoxes.get(1).requestFocus();
                }
            }
        });

        holder.fakeKeyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes this row's random letter into the selected empty box, which fires that
                // box's watcher. If the box at selectedIndex does not exist, the
                // IndexOutOfBoundsException is caught and printed.
                String key =  randomLetters.get(position);
                DebugLog.log("Press Key : "+key);
                DebugLog.log("Pos : "+"Size"+inputBoxes.size());

                try {
                    if(selectedIndex == 0){
                        inputBoxes.get(selectedIndex).setText(key+"");
                        selectedIndex = 1;
                    }else{
                        inputBoxes.get(selectedIndex).setText(key+"");
                        selectedIndex = 0;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        holder.keyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the other key, but with this row's letter from the shuffled answer.
                String key =  shuffledAnswer.get(position);
                DebugLog.log("Press Key : "+key);
                DebugLog.log("Pos : "+"Size"+inputBoxes.size());

                try {
                    if(selectedIndex == 0){
                        inputBoxes.get(selectedIndex).setText(key+"");
                        selectedIndex = 1;
                    }else{
                        inputBoxes.get(selectedIndex).setText(key+"");
                        selectedIndex = 0;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void setGameListener(GameListener listener){
    }

    public void setGameData( init_GameActivity gameActivity, ArrayList<String> userInput, String tempAnswer){
        // The old lists are cleared before userInputs is replaced by the caller's list, which the
        // adapter then shares and writes into.
        userInputs.clear();
        randomLetters.clear();
        userInputs = userInput;
        answer = tempAnswer;
        this.gameActivity = gameActivity;
        DebugLog.log("Answer : "+ tempAnswer);

        shuffledAnswer = shuffleChars( tempAnswer);

        Random r = new Random();
        for(int i = 0; i < userInput.size(); i++) {
            // nextInt(26) gives 0..25 added to 'a', so each slot gets a random lowercase letter;
            // for example 3 gives 'd'.
            char c = (char)(r.nextInt(26) + 'a');
            randomLetters.add( String.valueOf(c));
        }
    }

    void checkAnswer(String userAnswer){
        // Nothing is scored until the joined slots are as long as the answer.
        if(userAnswer.length() ==  answer.length()){
            Log.w("check", " Fullfill : "+ userAnswer);

            // questionState 1 lets only the first complete answer per question score; it is set to
            // 0 at once, so further edits show a toast instead.
            if(gameActivity.questionState ==1){
                gameActivity.questionState = 0;
                gameActivity.hintCount++;

                // The comparison ignores case, so "CAT" matches the answer "cat".
                if(answer.equalsIgnoreCase( userAnswer)){
                    gameActivity.rightCount++;
                    Log.w("check", " True : "+userAnswer);
                    MyAppApp.playSound( activity, R.raw.correct_opt,  "play", "game");
                }else {
                    gameActivity.wrongCount++;
                    Log.w("check", " False : "+userAnswer);
                    MyAppApp.playSound( activity, R.raw.wrong_opt,  "play", "game");
                }

                // The no-argument Handler posts to the current thread's Looper. After 1000 ms it
                // either opens the result screen or moves to the next question, unless a skip
                // already moved on.
                final int answeredQuestion = gameActivity.questionNumber;
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gameActivity.questionNumber != answeredQuestion) {
                            return;
                        }
                        // The question total is parsed from the totQuestion string resource. On
                        // the last question the three counters are passed as string extras to the
                        // results screen.
                        if (gameActivity.questionNumber == Integer.parseInt(context.getResources().getString(R.string.totQuestion))) {
                            Intent intent = new Intent(context, init_QuizResultActivity.class);
                            intent.putExtra("rightAns", gameActivity.rightCount + "");
                            intent.putExtra("wrongAns", gameActivity.wrongCount + "");
                            intent.putExtra("skipQus", gameActivity.skipCount + "");
                            context.startActivity(intent);
                        }else{
                            gameActivity.nextQuestion();
                        }
                    }
                }, 1000);

            }else {
                ToastHelper.showToast( context, "Attend Next Word");
            }
        }else{
            Log.w("check", " unFullfill : "+ userAnswer);
        }
    }

    /**
     * Splits the word into single-character strings and shuffles them in place, so the keys show
     * the answer's letters in random order.
     */
    ArrayList<String> shuffleChars(String word){

        ArrayList<String> items
                = new ArrayList<String>();

        String[] str = word.split("");

        for (int i = 0; i < str.length; i++)
        {
            items.add( str[i]);
        }
        Collections.shuffle(items);
        return items;
    }

    @Override
    public int getItemCount() {
        return userInputs.size();
    }

    @Override
    public CharViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        selectedIndex = 0;
        View v = LayoutInflater.from( parent.getContext()).inflate(R.layout.item_char_game, parent, false);
        return new CharViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public static class CharViewHolder extends RecyclerView.ViewHolder {
        public EditText answerBox;
        public TextView keyView, fakeKeyView;
        public RelativeLayout keyLayout, fakeKeyLayout;
        /**
         * The watcher of the slot this holder was last bound to, removed before a rebind.
         */
        TextWatcher textWatcher;

        public CharViewHolder(@NonNull View itemView) {
            super(itemView);
            answerBox = itemView.findViewById(R.id.ed_char);
            keyView = itemView.findViewById(R.id.tv_key);
            fakeKeyView = itemView.findViewById(R.id.tv_key_fack);
            keyLayout = itemView.findViewById(R.id.rl_key);
            fakeKeyLayout = itemView.findViewById(R.id.rl_key_fack);
        }
    }

    public interface GameListener{
        /**
         * Shows the Hausa word of the word being played.
         */
        void showHint();
    }
}
