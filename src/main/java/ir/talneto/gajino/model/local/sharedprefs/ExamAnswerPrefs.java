/*
 * Stores each exam's answers in shared preferences as JSON, under a key built from a fixed prefix
 * and the exam id, through one lazily created instance. Reads start from a default entity for the
 * current user with an empty answer list, and the quiz-based read also stores that default when no
 * entry exists yet. Every read and write uses one Gson date pattern, so stored dates read back
 * correctly. Unsent exams are found by scanning each key with the prefix and checking the statuses
 * of its stored answers.
 */
package ir.talneto.gajino.model.local.sharedprefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.model.data.dto.OnlineExamQuiz;
import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerDetailEntity;
import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerEntity;
import ir.talneto.gajino.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ExamAnswerPrefs {
    private static ExamAnswerPrefs mInstance;

    public static synchronized ExamAnswerPrefs getInstance(){
        if (mInstance == null)
            mInstance = new ExamAnswerPrefs();
        return mInstance;
    }

    /**
     * Counts an exam as sent when nothing can be read, when it has no answers, or when no answer
     * has a pending status; a single pending answer is enough to return false.
     */
    private synchronized boolean isAnswersSent(long id){
        ExamCustomerAnswerEntity examCustomerAnswerEntity = getAnswerFromSP(id);

        if(examCustomerAnswerEntity == null ||examCustomerAnswerEntity.getExamCustomerAnswerDetails().isEmpty())
            return true;
        for (ExamCustomerAnswerDetailEntity e:
             examCustomerAnswerEntity.getExamCustomerAnswerDetails()) {
            if(e.getStatus() == 1 ||e.getStatus() == 2)
                return false;
        }
        return true;
    }

    public synchronized ExamCustomerAnswerEntity getAnswerFromSP(OnlineExamQuiz quiz){
        try {
            // Builds the default entry first, and keeps it only when no stored entry exists.
            ExamCustomerAnswerEntity examCustomerAnswerEntity = new ExamCustomerAnswerEntity(quiz.id,
                    CommonUtils.getUserId(App.getInstance().getApplicationContext()),new ArrayList<>());

            try {
                // The quiz end time is parsed without milliseconds in a fixed US locale; if
                // parsing fails, the default just has no end time.
                SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",new Locale("en","US"));
                Date date = simpleDateFormat.parse(quiz.happeningToDate);
                examCustomerAnswerEntity.setExamEndTime(date);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();
            String prefKey = "exam_answers_id_v2_" + quiz.id;
            // When the key exists, the stored JSON replaces the default completely, end time
            // included; otherwise the default is written so that later reads find it.
            if (SettingHelper.containsKey(App.getInstance().getApplicationContext(),prefKey))
                examCustomerAnswerEntity = gson.fromJson(SettingHelper.getString(App.getInstance().getApplicationContext(),prefKey,gson.toJson(examCustomerAnswerEntity)),ExamCustomerAnswerEntity.class);
            else
                SettingHelper.putString(App.getInstance().getApplicationContext(),prefKey, gson.toJson(examCustomerAnswerEntity));
            return examCustomerAnswerEntity;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * This method is not synchronized, but each check goes through the synchronized isAnswersSent.
     * Each key with the prefix must end in a decimal id, for example the prefix followed by 42
     * yields 42, because Long.parseLong throws otherwise.
     */
    public ArrayList<Long> getUnsentExamIds(){
        ArrayList<Long> ids = new ArrayList<>();
        for (String key : SettingHelper.getAllSharedPreferenceKeys(App.getInstance().getApplicationContext())){
            if (key.startsWith("exam_answers_id_v2_")) {
                long id = Long.parseLong(key.replace("exam_answers_id_v2_", "").trim());
                if (!isAnswersSent(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    public synchronized void saveAnswerToSP(ExamCustomerAnswerEntity examCustomerAnswerEntity, OnlineExamQuiz quiz){
        String prefKey = "exam_answers_id_v2_" + quiz.id;
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();

        // An end time already on the entity is kept. Only a missing one is taken from the quiz,
        // and if parsing fails it stays null.
        if(examCustomerAnswerEntity.getExamEndTime() == null) {
            try {
                SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",new Locale("en","US"));
                Date date = simpleDateFormat.parse(quiz.happeningToDate);
                examCustomerAnswerEntity.setExamEndTime(date);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        SettingHelper.putString(App.getInstance().getApplicationContext(),prefKey,gson.toJson(examCustomerAnswerEntity));
    }

    /**
     * Writes the entity exactly as given, without filling in the end time.
     */
    public synchronized void saveAnswerToSP(ExamCustomerAnswerEntity examCustomerAnswerEntity, long examId){
        String prefKey = "exam_answers_id_v2_" + examId;
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();
        SettingHelper.putString(App.getInstance().getApplicationContext(),prefKey,gson.toJson(examCustomerAnswerEntity));
    }

    public synchronized ExamCustomerAnswerEntity getAnswerFromSP(long examId){
        try {
            ExamCustomerAnswerEntity examCustomerAnswerEntity = new ExamCustomerAnswerEntity(examId,
                    CommonUtils.getUserId(App.getInstance().getApplicationContext()),new ArrayList<>());
            String prefKey = "exam_answers_id_v2_" + examId;
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();
            // A missing key makes Gson parse the default JSON, so the result is a fresh, empty,
            // unstored entity rather than null; null comes only from a failure.
            return gson.fromJson(SettingHelper.getString(App.getInstance().getApplicationContext(),prefKey,gson.toJson(examCustomerAnswerEntity)),ExamCustomerAnswerEntity.class);
        }catch (Exception e){
            return null;
        }
    }
}
