/*
 * Turns a question paper's plain-text format into numbered questions held in package-visible
 * static arrays from slot 1, which other classes read after a parse. parseQuestions walks the text
 * line by line. Prefixes such as Q<digits>, A. to E., Img., Exp., Key./Ans., ** CAT= and ** PARA=
 * start a block, and unprefixed lines extend the block still open. A question counts only once its
 * key line resolves to one of its options. Each parse overwrites the previous parse's slots, and
 * calling parserEnableLogging first makes the next parse check media names against the raw
 * resources.
 */
package com.soltevel.iit;

import android.content.Context;
import android.util.Log;

public class QParse {
    private static final String LOG_TAG = "QParse";
    /**
     * Slots run from 1 to MAX_ALLOWED_Q. Each array has one extra element because index 0 is never
     * written.
     */
    private static int MAX_ALLOWED_Q = 201;
    static String[] para = new String[MAX_ALLOWED_Q+1];
    static String[] explanation = new String[MAX_ALLOWED_Q+1];
    static String[] questions = new String[MAX_ALLOWED_Q+1];
    private static String[] category = new String[MAX_ALLOWED_Q+1];
    static String[] mediapath = new String[MAX_ALLOWED_Q+1];
    static String[] answerA = new String[MAX_ALLOWED_Q+1];
    static String[] answerB = new String[MAX_ALLOWED_Q+1];
    static String[] answerC = new String[MAX_ALLOWED_Q+1];
    static String[] answerD = new String[MAX_ALLOWED_Q+1];
    static String[] answerE = new String[MAX_ALLOWED_Q+1];
    static String[] answer_actual = new String[MAX_ALLOWED_Q+1];
    /**
     * Set when question 1 of a text has option E; from then on, every later question in that text
     * needs an E option to be counted.
     */
    private static boolean foundOptionE = false;
    /**
     * HTML report of media names not found during a logged parse. It is cleared by
     * parserEnableLogging and at the start of each parse.
     */
    private static String textImgMissing = "";


    private static Context thisContext = null;
    private static String thisFilename = null;
    private static boolean ENABLE_LOGGING = false;

    /**
     * Arms resource checking for one parse only. parseQuestions clears ENABLE_LOGGING at its end,
     * so this must be called again before each parse that should be checked; the filename only
     * labels report entries.
     */
    public static void parserEnableLogging(Context context, String filename) {
        thisContext = context;
        thisFilename = filename;
        textImgMissing = "";
        ENABLE_LOGGING = true;
    }
    public static String getMissingFilesDetails() {
        return textImgMissing;
    }

    /**
     * Returns how many questions were completed, stored in slots 1 to the result. qnum advances
     * only on completion, so an incomplete question is overwritten by the next Q line. Example:
     * the lines "Q1. 2+2?", "A. 3", "B. 4", "C. 5", "D. 6", "Ans. b" set answer_actual[1] to "4"
     * and return 1.
     */
    public static int parseQuestions(String runtext) {
        boolean newQuestion = false, newPara = false;
        boolean newExplanation = false;
        if (runtext == null) {
            Log.w(LOG_TAG, "parseQuestions: Empty runtext1 passed");
            return 0;
        }
        String[] runtextarr = runtext.split("\n"); // Contains all lines
        if (runtextarr.length < 3) {
            Log.w(LOG_TAG, "parseQuestions: Empty runtext1 passed");
            return 0;
        }
        String para_now = "";
        int linelen;
        int qnum = 1;
        textImgMissing = "";
        String catstr = "";
        // Only some questions set these slots: clear them, so none keeps a value from an earlier text.
        java.util.Arrays.fill(mediapath, null);
        java.util.Arrays.fill(explanation, null);
        foundOptionE = false;

        for (int i=0; i<runtextarr.length; i++ )
        {
            char arr[] = runtextarr[i].toCharArray();
            linelen = arr.length;
            // Lines under three chars, empty ones included, never start a block, so a blank line
            // inside a question or explanation becomes an extra <br>.
            if ( linelen < 3 ) {
                if (newQuestion == true) { // Probably 2nd line of multi-line question
                    questions[qnum] += "<br>";
                    questions[qnum] += runtextarr[i]; // append question1
                }
                else if ( newPara ) {
                    para_now += "<br>" + runtextarr[i];
                }
                else if ( newExplanation && qnum > 1) {
                    explanation[qnum-1] += "<br>" + runtextarr[i];
                }
                continue; // short line only continues the current block
            }
            if ( runtextarr[i].regionMatches(0, "** CAT=", 0, 7)) {
                // The category applies to every question completed after this line, until the next
                // CAT line.
                catstr = runtextarr[i].substring(7).trim();
                continue;
            }
            if ( runtextarr[i].regionMatches(0, "** PARA=", 0, 8)) {
                // The paragraph stays attached to each later completed question until another PARA
                // line replaces it; nothing clears it between questions.
                para_now = runtextarr[i].substring(8).trim();
                newQuestion = false;
                newPara = true;
                newExplanation = false;
                continue;
            }
            // A question line is Q, then a digit, with more than five chars in all. min_start
            // skips up to three digits and the '.' or ':' after them. For example, "Q12. Find x"
            // keeps " Find x" with its leading space, and "Q1 Find" drops its first three chars.
            if ( linelen > 5 && arr[0] == 'Q' && (arr[1] > '/') && (arr[1] < ':')) {
                int min_start;
                if ( arr[2] == '.' || arr[2] == ':')
                    min_start = 3;
                else if ( (arr[2] > '/') && (arr[2] < ':') && (arr[3] == '.' || arr[3] == ':'))
                    min_start = 4;
                else if ( (arr[2] > '/') && (arr[2] < ':') && (arr[3] > '/') && (arr[3] < ':') && (arr[4] == '.' || arr[4] == ':'))
                    min_start = 5;
                else
                    min_start = 3;
                questions[qnum] = runtextarr[i].substring(min_start); // append question1
                answerA[qnum] = answerB[qnum] = answerC[qnum] = answerD[qnum] = answerE[qnum] = answer_actual[qnum] = null; // no option or key of an earlier text or question
                newQuestion = true;
                newPara = false;
                newExplanation = false;
                continue;
            }
            // The media name belongs to the question still being built in slot qnum, not to the
            // last completed one.
            if (runtextarr[i].regionMatches(0, "Img.", 0, 4)) {
                mediapath[qnum] = runtextarr[i].substring(4).trim();
                final int padChars = 4;
                // "Img." removed, now removing the 4 chars of the extension ".mp3"/".gif" etc
                int filelen = mediapath[qnum].length();
                // Only names longer than five chars are cut, as "fig12.gif" becomes "fig12";
                // shorter names stay whole and skip the resource check.
                if ( filelen > (padChars+1) ) {
                    mediapath[qnum] = mediapath[qnum].substring(0, filelen - padChars);
                    // A media name without an extension loses its last chars here.
                    if (ENABLE_LOGGING) {
                        int resid = thisContext.getResources().getIdentifier(mediapath[qnum], "raw", thisContext.getPackageName());
                        if (resid == 0) {
                            textImgMissing += "<br>" + "<font color=\"gray\">" + "File: " + thisFilename + " Line " + i + " </font><br>";
                            textImgMissing += ("<font color=\"red\">" + "Img. " + mediapath[qnum] + "</font><br>");
                        }
                        else {
                            XpressTest.markThisFileAsRequired(mediapath[qnum]);
                        }
                    }
                }
                newQuestion = false;
                newPara = false;
                newExplanation = false;
            }
            else if ((arr[0] == 'A' || arr[0] == 'a') && (arr[1] == '.' || arr[1] == ':')) { // Answer option A
                answerA[qnum] = runtextarr[i].substring(2).trim();
                newQuestion = false;
                newExplanation = false;
            }
            else if ((arr[0] == 'B' || arr[0] == 'b') && (arr[1] == '.' || arr[1] == ':')) { // Answer option B
                answerB[qnum] = runtextarr[i].substring(2).trim();
            }
            else if ((arr[0] == 'C' || arr[0] == 'c') && (arr[1] == '.' || arr[1] == ':')) { // Answer option C
                answerC[qnum] = runtextarr[i].substring(2).trim();
            }
            else if ((arr[0] == 'D' || arr[0] == 'd') && (arr[1] == '.' || arr[1] == ':')) { // Answer option D
                answerD[qnum] = runtextarr[i].substring(2).trim();
            }
            else if ((arr[0] == 'E' || arr[0] == 'e') && (arr[1] == '.' || arr[1] == ':')) { // Answer option E
                if ( qnum == 1 ) foundOptionE = true;
                answerE[qnum] = runtextarr[i].substring(2).trim();
            }
            else if ( (runtextarr[i].trim().startsWith("Exp.")) && qnum > 1) {
                explanation[qnum-1]= runtextarr[i].substring(4).trim();
                newQuestion = false;
                newPara = false;
                newExplanation = true;
            }
            else if ( runtextarr[i].regionMatches(0, "Key.", 0, 4) ||
                      runtextarr[i].regionMatches(0, "Ans.", 0, 4) ){ // Answer key line
                if (answerA[qnum] != null && answerB[qnum] != null &&
                        answerC[qnum] != null && answerD[qnum] != null ) {

                    String actual_ans = runtextarr[i].substring(4);
                        // Letters are tested in order a to e anywhere in the rest of the line, so
                        // text holding several resolves to the earliest in that order. A key
                        // naming E while answerE is null leaves the answer null and the question
                        // uncompleted.
                        if      (actual_ans.contains("a") || actual_ans.contains("A")) answer_actual[qnum] = answerA[qnum];
                        else if (actual_ans.contains("b") || actual_ans.contains("B")) answer_actual[qnum] = answerB[qnum];
                        else if (actual_ans.contains("c") || actual_ans.contains("C")) answer_actual[qnum] = answerC[qnum];
                        else if (actual_ans.contains("d") || actual_ans.contains("D")) answer_actual[qnum] = answerD[qnum];
                        else if (actual_ans.contains("e") || actual_ans.contains("E")) answer_actual[qnum] = answerE[qnum];

                    if (questions[qnum] != null && answerA[qnum] != null && answerB[qnum] != null &&
                            answerC[qnum] != null && answerD[qnum] != null && answer_actual[qnum] != null) {

                        // Once question 1 has had an E, a later question lacking E is not counted
                        // and its slot is reused.
                        if (foundOptionE == false || (foundOptionE == true && answerE[qnum] != null)) {
                            category[qnum] = catstr;
                            para[qnum] = para_now;
                            qnum++; // Time to increment the qnum counter
                        }
                    }
                }
            }
            else { // Line without any prefix continues the current block
                if (newQuestion == true) {
                    questions[qnum] += "<br>";
                    questions[qnum] += runtextarr[i]; // append question1
                } else if (newPara) {
                    // An unprefixed paragraph line of exactly three chars is dropped here; shorter
                    // ones were appended by the short-line branch above.
                    if (runtextarr[i].length() > 3) para_now += "<br>" + runtextarr[i];
                }
                else if ( newExplanation && qnum > 1) {
                    explanation[qnum-1] += "<bR>" + runtextarr[i];
                }
            }
        }
        ENABLE_LOGGING = false;
        // qnum points at the next free slot, so the count of completed questions is one less.
        return qnum-1;
    }

}
