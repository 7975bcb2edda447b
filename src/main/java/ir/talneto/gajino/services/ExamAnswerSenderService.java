/*
 * Runs a repeating background job that sends stored exam answers that have not yet been sent.
 * Every 20 seconds, on its own HandlerThread, it reads the unsent exam ids from ExamAnswerPrefs
 * and posts each sheet's non-Sent details to the online exam API. On a true result, those details
 * are deleted from the stored sheet. onCreate builds the thread and the job, onStartCommand
 * schedules the first run only once, and onDestroy stops the loop and ends the thread.
 */
package ir.talneto.gajino.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import ir.talneto.gajino.annotations.ExamAnswerStatus;
import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerDetailEntity;
import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerEntity;
import ir.talneto.gajino.model.local.sharedprefs.ExamAnswerPrefs;
import ir.talneto.gajino.model.remote.api.OnlineExamApi;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import java.util.ArrayList;
import java.util.Iterator;

public class ExamAnswerSenderService extends Service {
    Handler handler = null;
    Runnable sendRunnable = null;
    ExamAnswerPrefs prefs = null;
    /**
     * running is checked both before the work and before rescheduling. A pass that is already
     * under way when onDestroy runs therefore does not post itself again.
     */
    boolean running = true;
    private static final int SENDER_PERIOD_IN_MILLIS = 20000;
    /**
     * Static, so it is shared by every instance. It stops a second onStartCommand from queuing
     * another copy of the loop, and onDestroy resets it so a later start works again.
     */
    static boolean started = false;

    public ExamAnswerSenderService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = ExamAnswerPrefs.getInstance();
        HandlerThread handlerThread = new HandlerThread("gajino_exam_answer_sender");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper);
        // Runs on the handler thread and reposts itself at the end. The first run happens 20
        // seconds after onStartCommand, not immediately.
        sendRunnable = () -> {
            if (!running) return;
            ArrayList<Long> listOfExamId = prefs.getUnsentExamIds();
            for (Long examId : listOfExamId) {
                insertAnswerSheet(examId);
            }
            if (running)
                handler.postDelayed(sendRunnable, SENDER_PERIOD_IN_MILLIS);
        };
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        started = false;
        handler.removeCallbacks(sendRunnable);
        // Quitting the looper ends the handler thread, and later posts to this handler are not
        // run.
        handler.getLooper().quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started) {
            handler.postDelayed(sendRunnable, SENDER_PERIOD_IN_MILLIS);
            started = true;
        }
        // START_STICKY makes the system recreate the service after it is killed. onStartCommand
        // never reads the intent, so a null intent on restart is harmless.
        return START_STICKY;
    }

    // Sends the selected answers; on success they are removed from the stored sheet
    public void insertAnswerSheet(final long examId) {
        ExamCustomerAnswerEntity answerSheet;
        answerSheet = prefs.getAnswerFromSP(examId);
        if (answerSheet == null) return;
        // Sent details are dropped only from this loaded copy, which is never saved, so they
        // stay in prefs.
        Iterator<ExamCustomerAnswerDetailEntity> iterator = answerSheet.getExamCustomerAnswerDetails().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getStatus() == ExamAnswerStatus.Sent)
                iterator.remove();
        }
        // If every detail was already Sent, or the sheet has none, no request is made.
        if (answerSheet.getExamCustomerAnswerDetails().size() > 0) {
            OnlineExamApi api = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
            api.insertExamCustomerAnswer(2, answerSheet.mapToDTO()).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
                @Override
                public void onResponse(WebResponse<Boolean> response) {
                    // The sheet is reloaded because it may have changed while the request was in
                    // flight. removeAll matches details by the entity's equals, so that decides
                    // which stored details are deleted.
                    if (response.result) {
                        ExamCustomerAnswerEntity storedSheet = prefs.getAnswerFromSP(examId);
                        if (storedSheet == null) return;
                        storedSheet.getExamCustomerAnswerDetails().removeAll(answerSheet.getExamCustomerAnswerDetails());
                        prefs.saveAnswerToSP(storedSheet, examId);
                    }
                }

                // On failure nothing is deleted, so the same details are sent again on the next
                // 20-second pass.
                @Override
                public void onFailure() {

                }
            });
        }
    }
}
