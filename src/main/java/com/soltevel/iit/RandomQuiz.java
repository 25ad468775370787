/*
 * Builds and opens a 20-question practice quiz drawn at random from the papers in
 * QPConfig.RandPick. randomGenerator appends random questions to a growing text and re-parses it
 * with QParse until 20 are complete. It then saves the text as the private file
 * randomquestions.txt, with a seconds timestamp on its first line. newQuizNeeded reads that
 * timestamp to judge whether the quiz is over six hours old, and showDailyQuiz regenerates when
 * needed before starting ExamPage on the file.
 */
package com.soltevel.iit;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.soltevel.utils.Utils;

import java.util.Random;
import java.util.regex.Pattern;

public class RandomQuiz {
    public static final String LOG_TAG = "RandomQuiz";
    /**
     * Running number for extracted questions. It is never reset, so numbers keep rising across
     * quizzes while the process lives.
     */
    static int Q = 0;
    public static final int QCOUNT_RAND_NEEDED = 20;
    public static long ONE_HOUR = 3600;
    public static final int MAX_PICKS = 1000; // Picks tried before a quiz is given up

    /**
     * Returns the saved quiz's creation time in epoch seconds. It returns 0 when the file is
     * missing, has under three lines, or its first line starts with Q, is shorter than three chars
     * or is not a number.
     */
    public static long getLastTimeStamp(Context context)
    {
        String runtext = Utils.readPrivateFile(context, "randomquestions.txt");
        if ( runtext == null )
            return 0;

        String[] strfields = runtext.split("\n");
        if ( strfields.length < 3 )
            return 0;

        if ( strfields[0].startsWith("Q") || (strfields[0].length() < 3) ) // Older file without a timestamp line
            return 0;

        Long timestamp = 0L;
        try {
            timestamp = Long.valueOf(strfields[0]);
        } catch (NumberFormatException e) {
            Log.w(LOG_TAG, "RandomQuiz: Probably previous file is NOT of compatibility format ?!");
        }
        return timestamp;
    }

    public static boolean randomGenerator(Context context)
    {
        // Deleting first means a failed run leaves no quiz file; getLastTimeStamp then returns 0,
        // and a new quiz is requested next time.
        context.deleteFile("randomquestions.txt");

        Random randCategory = new Random();
        Random randQuestion = new Random();

        int catcount = QPConfig.RandPick.length;
        int catindex = 0, qindex = 0;
        String fileQuestion = null;

        String quizText = (System.currentTimeMillis()/1000) + "\n"; // Save Current Timestamp in this File
        int qcountParsed = 0;
        for ( int i = 0, picks = 0; i < QCOUNT_RAND_NEEDED; picks++ ) {
            if ( picks == MAX_PICKS )
                return false;
            catindex = randCategory.nextInt(catcount);
            qindex = randQuestion.nextInt(QPConfig.RandPick[catindex].length);
            Log.v(LOG_TAG, "Picking from [" + catindex + "][" + qindex + "]" + QPConfig.RandPick[catindex][qindex]);
            fileQuestion = extractQuestion(context, QPConfig.RandPick[catindex][qindex]);
            if ( fileQuestion == null )
                continue;
            // The whole text is re-parsed after each append and i takes the parsed count. A
            // question the parser rejects adds nothing to i, though its text stays in the file.
            quizText = quizText + fileQuestion + "\n\n"; // There should be extra \n\n for splitting easily
            qcountParsed = QParse.parseQuestions(quizText);
            Log.v(LOG_TAG, "parsedQues = " + qcountParsed);
            // The loop ends when 20 questions parse. Rejected picks retry, up to MAX_PICKS picks
            // in all; then no quiz is made.
            i = qcountParsed;
        }
        if (Utils.savePrivateFile(context, "randomquestions.txt", quizText) == false) {
            Log.w(LOG_TAG, "randomGenerator : File creation error");
            return false;
        }
        else {
            Log.i(LOG_TAG, "randomGenerator : File creation success");
            return true;
        }
    }

    private static String extractQuestion(Context context, String ResName)
    {
        if (ResName == null)
            return null;
        Random random = new Random();
        String runtext = Utils.readTxtFromResource(context, ResName);
        if ( runtext == null )
            return null;
        
        // Split the text into single questions at each "Q<number>" line start
        Pattern p = Pattern.compile("\\nQ+\\d*");
        // The split removes each "\nQ<digits>" marker, so each item starts with what followed the
        // number, and items[0] is whatever precedes the first marker.
        String[] items = p.split(runtext);
        if (items.length <= 0)
            return null;

        int ranindex = random.nextInt(items.length);

        // Items tied to a paragraph or containing "SD" are rejected, as are those lacking any of
        // A. to D. or an Ans. line.
        if ( items[ranindex].contains("PARA=") )
            return null;
        if ( items[ranindex].contains("SD") )
            return null;
        if ( (items[ranindex].indexOf("A.") < 0) || (items[ranindex].indexOf("B.") < 0) || (items[ranindex].indexOf("C.") < 0) || (items[ranindex].indexOf("D.") < 0))
            return null;

        if ( (items[ranindex].indexOf("E.") >= 0) )
            return null; // Skip questions with a fifth option

        if ( items[ranindex].indexOf("Ans.") < 0)
            return null;

        Q++;
        // Renumbers the item; with Q at 25, the item ". What is x" becomes "Q26. What is x".
        return "Q" + Q + items[ranindex];
    }

    public static boolean newQuizNeeded(Context context) {
        boolean quizPendingExists = false;
        long LastSec = getLastTimeStamp(context);
        long CurrSec = System.currentTimeMillis()/1000;
        long DiffSec = CurrSec - LastSec;
        Log.v(LOG_TAG, "DailyQuiz: Last SEC=" + LastSec + "  Curr SEC=" + CurrSec);
        Log.v(LOG_TAG, "DailyQuiz: Diff=" + DiffSec);

        boolean isQQ6Hours =  false;

        // A quiz counts as current only if a timestamp exists and at most ONE_HOUR*6 = 21600
        // seconds have passed. For example, last 1000 and now 22601 differ by 21601, so a new quiz
        // is needed.
        if ( (LastSec != 0) && (DiffSec <= (ONE_HOUR*6) ) ) {
            isQQ6Hours = true;
            quizPendingExists = true;
        }

        if ( !isQQ6Hours )
            Log.v(LOG_TAG, "DailyQuiz: New Quiz Needed");

        return !quizPendingExists;
    }

    public static void showDailyQuiz(Context context, boolean forceCreateForTest) {
        Intent examIntent = null;

        // Without PRO status, a network connection is required before any quiz is shown or built.
        if ( !Utils.isPRO(context) && !Utils.isNetwork(context) ) {
            Utils.showMsgInternet(context, 1);
            return;
        }

        if ( forceCreateForTest || (!forceCreateForTest && newQuizNeeded(context))) {
            if (randomGenerator(context) == false) {
                Toast toast = Toast.makeText(context, context.getResources().getString(R.string.QQNotReady), Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
        }
        // ResourceID names the private file just written, and AnswerID is that name with "ans"
        // appended.
        examIntent = new Intent(context, ExamPage.class);
        examIntent.putExtra("Title", context.getResources().getString(R.string.DailyQuiz) + "  " + context.getResources().getString(R.string.Ques20));
        examIntent.putExtra("ResourceID", "randomquestions.txt");
        examIntent.putExtra("AnswerID", "randomquestions.txtans");
        examIntent.putExtra("Mode", "Practice");
        context.startActivity(examIntent);
    }
}
