/*
 * Sends stored exam answers to the online exam API in one of two modes, chosen by the start
 * intent. An intent with an exam id and a send period starts a per-exam loop on its own
 * HandlerThread. The loop repeatedly takes the current time from App, sends Unsent answers,
 * reports the exam as collected once it has ended, and calls stopSelf(startId) when the exam has
 * ended and everything is sent. Without those extras, a one-off sweep sends answers for ended
 * exams among the unsent ids and starts a short-lived watcher for each one. startIdByExamId is
 * written in onStartCommand and cleared by the per-exam loop.
 */
package ir.talneto.gajino.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import ir.talneto.gajino.annotations.ExamAnswerStatus;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerDetailEntity;
import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerEntity;
import ir.talneto.gajino.model.local.sharedprefs.ExamAnswerPrefs;
import ir.talneto.gajino.model.remote.api.OnlineExamApi;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.PostRequest;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class OldOnlineExamAnswerSenderService extends Service {

    /**
     * Exam id to the latest startId for that exam's loop. It is used for stopSelf(startId) and to
     * ignore repeat starts for the same exam.
     */
    HashMap<Long, Integer> startIdByExamId;

    /**
     * Set in onCreate, so it is usable from onStartCommand onward.
     */
    ExamAnswerPrefs prefs = null;

    public OldOnlineExamAnswerSenderService() {
    }

    /**
     * Reports to the server that all answers for the exam were collected. It does this only while
     * the stored sheet is not yet flagged as all sent. A true result sets both the all-sent and
     * finished flags. A false result retries every 2 seconds until it turns true; a failure is not
     * retried here.
     */
    private void answerIsCollected(long examId) {
        ExamCustomerAnswerEntity storedSheet = prefs.getAnswerFromSP(examId);
        if (storedSheet == null) return;
        if (!storedSheet.isAllAnswersSent()) {
            // examId and customerId are the only fields of the request body.
            HashMap<String, Object> map = new HashMap<>();
            map.put("examId", examId);
            map.put("customerId", CommonUtils.getUserId(getApplicationContext()));

            OnlineExamApi api = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
            api.answerIsCollected(1, PostRequest.getRequestBody(map)).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
                @Override
                public void onResponse(WebResponse<Boolean> response) {
                    if (response.result) {
                        ExamCustomerAnswerEntity latestSheet = prefs.getAnswerFromSP(examId);
                        if (latestSheet == null) return;
                        latestSheet.setAllAnswersSent(true);
                        latestSheet.setExamFinished(true);
                        prefs.saveAnswerToSP(latestSheet, examId);
                    } else {
                        // Retry after a short delay
                        HandlerThread backgroundThread = new HandlerThread("background-thread-aic");
                        backgroundThread.start();
                        Handler backgroundHandler = new Handler(backgroundThread.getLooper());
                        backgroundHandler.postDelayed(() -> {
                            answerIsCollected(examId);
                            backgroundThread.quit();
                        }, 2000);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * Each pass fetches the current time first and then decides: stop once ended and all sent,
     * report collected once ended with nothing pending, otherwise send; unless stopped, it repeats
     * after sendPeriod.
     */
    private void checkAnswersForSpecificExam(long sendPeriod, long examId) {
        // One thread per exam, named with its id. onStartCommand's tracked check keeps a second
        // start for the same exam from creating another one.
        HandlerThread handlerThread = new HandlerThread("answer_sender_" + examId);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        Handler handler = new Handler(looper);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Every pass decides using the time delivered to this callback. postDelayed always
                // queues the next pass on this loop's handler.
                App.getInstance().getDateTime(date -> {
                    ExamCustomerAnswerEntity answerSheet = prefs.getAnswerFromSP(examId);
                    // A missing sheet ends the loop, because nothing is posted again.
                    if (answerSheet == null) return;
                    // Example: an end time of 10:00 with a fetched time of 10:05 counts as ended
                    // even if the finished flag is false.
                    boolean examEnded = answerSheet.isExamFinished() || (answerSheet.getExamEndTime() != null && answerSheet.getExamEndTime().before(date));
                    if (examEnded && answerSheet.isAllAnswersSent()) {
                        // stopSelf(int) stops the service only if startId is the most recent start
                        // the service received. Example: exams started with ids 1 and then 2; when
                        // exam 1 finishes, stopSelf(1) leaves the service running.
                        int startId = startIdByExamId.remove(examId);
                        handler.removeCallbacks(this);
                        handlerThread.quit();
                        stopSelf(startId);
                    } else if (examEnded && !hasAnswerToSend(answerSheet.getExamCustomerAnswerDetails())) {
                        prefs.saveAnswerToSP(answerSheet, examId);
                        answerIsCollected(examId);
                        // Keeps polling until answerIsCollected's success sets the all-sent flag,
                        // after which the first branch ends the loop.
                        handler.postDelayed(this, sendPeriod);
                    } else {
                        // Covers an exam that has not ended, or one that still has Unsent answers,
                        // so sending continues at sendPeriod.
                        insertAnswerSheet(examId);
                        handler.postDelayed(this, sendPeriod);
                    }
                });
            }
        });
    }

    /**
     * One-off sweep. A missing sheet is skipped.
     */
    private void findAndCheckLocalAnswerSheet() {
        // The time is fetched once and reused by every watcher below. Each watcher rerun therefore
        // judges "ended" against the time of this sweep, not the current time.
        App.getInstance().getDateTime(date -> {
            ArrayList<Long> listOfExamIds = prefs.getUnsentExamIds();
            // With no stored ids and no per-exam loop tracked, the service is stopped, and both
            // loops below have nothing to iterate over.
            if (listOfExamIds.isEmpty() && startIdByExamId.isEmpty()) {
                stopSelf();
            }
            for (Long id : listOfExamIds) {
                ExamCustomerAnswerEntity storedSheet = prefs.getAnswerFromSP(id);
                if (storedSheet == null) continue;
                boolean examEnded = storedSheet.isExamFinished() || (storedSheet.getExamEndTime() != null && storedSheet.getExamEndTime().before(date));
                // First pass: one immediate send for each exam that has already ended.
                if (examEnded)
                    insertAnswerSheet(id);
            }
            // Second pass: a watcher thread for each id, which stays alive only while its exam has
            // ended and still has Unsent answers.
            for (Long id : listOfExamIds) {
                HandlerThread handlerThread = new HandlerThread("finished_exam_answer_sender_" + id);
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                ExamCustomerAnswerEntity storedSheet = prefs.getAnswerFromSP(id);
                // The thread was started before the sheet was checked, so it is quit here.
                if (storedSheet == null) {
                    handlerThread.quit();
                    continue;
                }
                Handler handler = new Handler(looper);
                Runnable watcher = new Runnable() {
                    @Override
                    public void run() {
                        ExamCustomerAnswerEntity answerSheet = prefs.getAnswerFromSP(id);
                        if (answerSheet == null) {
                            handlerThread.quit();
                            return;
                        }
                        boolean examEnded = answerSheet.isExamFinished() || (answerSheet.getExamEndTime() != null && answerSheet.getExamEndTime().before(date));
                        // Ended with nothing Unsent: report the exam as collected unless it is
                        // already flagged, then the watcher stops.
                        if (examEnded && !hasAnswerToSend(answerSheet.getExamCustomerAnswerDetails())) {
                            if (!answerSheet.isAllAnswersSent()) {
                                answerIsCollected(id);
                            }
                            handlerThread.quit();
                        } else if (examEnded && hasAnswerToSend(answerSheet.getExamCustomerAnswerDetails())) {
                            // Resends and re-checks every 5 seconds while ended with Unsent
                            // answers still stored.
                            insertAnswerSheet(id);
                            handler.postDelayed(this, 5000);
                        } else {
                            // Not ended at the sweep's time: the watcher stops and leaves nothing
                            // scheduled.
                            handlerThread.quit();
                        }
                    }
                };
                // A sheet already flagged as all sent needs no watcher.
                if (!storedSheet.isAllAnswersSent())
                    handler.post(watcher);
                else
                    handlerThread.quit();
            }
        });
    }

    /**
     * True only if some detail has status Unsent. Every other status counts as nothing to send.
     */
    private boolean hasAnswerToSend(ArrayList<ExamCustomerAnswerDetailEntity> list) {
        if (list.isEmpty()) return false;
        for (ExamCustomerAnswerDetailEntity detail : list) {
            if (detail.getStatus() == ExamAnswerStatus.Unsent)
                return true;
        }
        return false;
    }

    // Sends the selected answers; on success they are removed from the stored sheet, otherwise retried
    public void insertAnswerSheet(final long examId) {
        // Retries of a false result reload the sheet through this method, so each attempt sends
        // whatever is still non-Sent at that moment.
        ExamCustomerAnswerEntity answerSheet;
        answerSheet = prefs.getAnswerFromSP(examId);
        if (answerSheet == null) return;
        // Sent details are removed only from this loaded copy, which is never saved.
        Iterator<ExamCustomerAnswerDetailEntity> iterator = answerSheet.getExamCustomerAnswerDetails().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getStatus() == ExamAnswerStatus.Sent)
                iterator.remove();
        }
        // With no non-Sent details left, no request is made and no retry is scheduled.
        if (answerSheet.getExamCustomerAnswerDetails().size() > 0) {
            OnlineExamApi api = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
            api.insertExamCustomerAnswer(2, answerSheet.mapToDTO()).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
                @Override
                public void onResponse(WebResponse<Boolean> response) {
                    if (response.result) {
                        ExamCustomerAnswerEntity storedSheet = prefs.getAnswerFromSP(examId);
                        if (storedSheet == null) return;
                        // removeAll matches details by the entity's equals, so that decides which
                        // stored details are deleted after a successful send.
                        storedSheet.getExamCustomerAnswerDetails().removeAll(answerSheet.getExamCustomerAnswerDetails());
                        prefs.saveAnswerToSP(storedSheet, examId);
                    } else {
                        // A false result is retried after 2 seconds on a new thread, which is quit
                        // once the retry has been enqueued.
                        HandlerThread backgroundThread = new HandlerThread("background-thread-ias");
                        backgroundThread.start();
                        Handler backgroundHandler = new Handler(backgroundThread.getLooper());
                        backgroundHandler.postDelayed(() -> {
                            insertAnswerSheet(examId);
                            backgroundThread.quit();
                        }, 2000);
                    }
                }

                // Failures are not retried here; the periodic loops and watchers send again on
                // their next pass.
                @Override
                public void onFailure() {

                }
            });
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void onCreate() {
        super.onCreate();
        prefs = ExamAnswerPrefs.getInstance();
        // Created per service instance, so a recreated service starts with no tracked exams.
        startIdByExamId = new HashMap<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Both extras must be present for the per-exam mode; anything else, including a null
        // intent, runs the sweep.
        boolean supportRestarting = (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("extra_key_exam_id") && intent.getExtras().containsKey("extra_send_period"));
        if (supportRestarting) {
            long examId = intent.getExtras().getLong("extra_key_exam_id");
            long sendPeriod = intent.getExtras().getLong("extra_send_period");
            // Repeat starts for an exam already tracked start no new loop, and the newest startId
            // is kept.
            boolean tracked = startIdByExamId.containsKey(examId);
            startIdByExamId.put(examId, startId);
            if (!tracked) {
                checkAnswersForSpecificExam(sendPeriod, examId);
            }
        } else {
            findAndCheckLocalAnswerSheet();
        }
        // START_REDELIVER_INTENT makes the system resend the last intent after a kill, which
        // restarts the per-exam loop. Sweep starts are not restarted.
        return supportRestarting ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }
}
