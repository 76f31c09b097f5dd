/*
 * Builds JSON request bodies for the message module and sends them through the shared
 * WebServerRepository API. Each call returns an RxJava Observable that parses the reply with Gson,
 * first decrypting it through SecureRequestHelper when auto-login was on at call time. Every
 * public call reads the session token and CGI URL from AppConfig. It returns an empty Observable
 * when the CGI type cannot be derived, the body is null or createApi yields null. getMessages also
 * caches the first page of each box in the inbox and outbox LiveData that screens observe, and
 * clear resets both.
 */
package app.repository2;

import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.util2.DebugLog;
import app.util2.SecureRequestHelper;
import androidx.lifecycle.MutableLiveData;
import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.message.DeleteMessageRequest;
import com.jaltatia.tpmifi.libnetwork.model.message.GetMessageRequest;
import com.jaltatia.tpmifi.libnetwork.model.message.GetMessageResponse;
import com.jaltatia.tpmifi.libnetwork.model.message.MessageSendResult;
import com.jaltatia.tpmifi.libnetwork.model.message.SendMessageRequest;
import com.jaltatia.tpmifi.libnetwork.model.message.TabMessageRequest;
import okhttp3.RequestBody;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.settings.ModuleType;

public class MessageRepository {

    private static final String TAG = "d";
    /**
     * Page size for getMessages and also the batch size for deleteMessages, so one delete request
     * never carries more than eight IDs.
     */
    private static final int AMOUNT_PER_PAGE = 8;
    // 0 indicates inbox, 1 indicates outbox
    private MutableLiveData<GetMessageResponse> inbox = new MutableLiveData<>();
    private final MutableLiveData<GetMessageResponse> outbox = new MutableLiveData<>();

    /**
     * Holder idiom: the JVM creates the instance only when getInstance first touches this class,
     * and class initialization guarantees it is constructed once across threads.
     */
    private static class MessageRepoHolder {
        private static final MessageRepository instance = new MessageRepository();
    }

    /**
     * Wraps one batch of message IDs from box boxType into a delete request; the session token is
     * read at build time, so each batch carries the token current when deleteMessages ran.
     */
    private RequestBody buildDeleteRequest(ArrayList<Integer> messages, int boxType) {
        DeleteMessageRequest deleteMessageRequest = new DeleteMessageRequest();
        deleteMessageRequest.setModule(ModuleType.MESSAGE.getValue());
        deleteMessageRequest.setAction(5);
        deleteMessageRequest.setToken(AppConfig.getInstance().getSessionId());
        deleteMessageRequest.setBox(boxType);
        deleteMessageRequest.getDeleteMessages().addAll(messages);
        return JsonBodies.toJsonBody(deleteMessageRequest);
    }

    private RequestBody buildUnreadRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.MESSAGE.getValue());
        request.setAction(7);
        request.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(request);
    }

    /**
     * Request naming a single message ID to mark as read, with the current session token.
     */
    private RequestBody buildMarkReadRequest(int id) {
        TabMessageRequest request = new TabMessageRequest();
        request.setModule(ModuleType.MESSAGE.getValue());
        request.setAction(6);
        request.setToken(AppConfig.getInstance().getSessionId());
        request.setMarkReadMessage(id);
        return JsonBodies.toJsonBody(request);
    }

    /**
     * pageNumber is sent as given; getMessages has already turned zero or negative pages into 1.
     * The page size is always AMOUNT_PER_PAGE.
     */
    private RequestBody buildGetRequest(int pageNumber, int boxType) {
        GetMessageRequest request = new GetMessageRequest();
        request.setModule(ModuleType.MESSAGE.getValue());
        request.setAction(2);
        request.setToken(AppConfig.getInstance().getSessionId());
        request.setBox(boxType);
        request.setPageNumber(pageNumber);
        request.setAmountPerPage(AMOUNT_PER_PAGE);

        return JsonBodies.toJsonBody(request);
    }

    /**
     * Packs addressee, text and the caller-formatted send time into the request's message info;
     * none of them is checked or reformatted here.
     */
    private RequestBody buildSendRequest(String sendTo, String content, String timeDate){
        SendMessageRequest sendMessageRequest = new SendMessageRequest();
        sendMessageRequest.setModule(ModuleType.MESSAGE.getValue());
        sendMessageRequest.setAction(3);
        sendMessageRequest.setToken(AppConfig.getInstance().getSessionId());
        sendMessageRequest.getMessageInfo().setAddressee(sendTo);
        sendMessageRequest.getMessageInfo().setTextContent(content);
        sendMessageRequest.getMessageInfo().setSendTime(timeDate);
        return JsonBodies.toJsonBody(sendMessageRequest);
    }

    public static MessageRepository getInstance() {
        return MessageRepoHolder.instance;
    }

    /**
     * Splits the ID list into batches of AMOUNT_PER_PAGE and sends one delete request per batch,
     * emitting one CommonResult per batch. For 19 IDs, groupNum = 19 / 8 = 2 and groupRem = 19 % 8
     * = 3, giving batches of 8, 8 and 3 IDs and three requests. An empty list builds no requests,
     * so the Observable completes without emitting. Unlike the other calls there is no retryWhen
     * here.
     */
    public Observable<CommonResult> deleteMessages(ArrayList<Integer> messages, int boxType) {
        boolean isAutoLogin = AppConfig.getInstance().isAutoLogin();

        CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        if (cgiType == null) {
            return Observable.empty();
        }

        int groupNum = messages.size() / AMOUNT_PER_PAGE;
        int groupRem = messages.size() % AMOUNT_PER_PAGE;
        List<RequestBody> requests = new ArrayList<>();

        ArrayList<Integer> msgSubEight;
        // Full batches: batch k takes indices k*8 through k*8+7, keeping the caller's order.
        for (int k = 0; k < groupNum; k++) {
            msgSubEight = new ArrayList<>();
            for (int j = 0; j < AMOUNT_PER_PAGE; j++) {
                msgSubEight.add(messages.get(k * AMOUNT_PER_PAGE + j));
            }
            requests.add(buildDeleteRequest(msgSubEight, boxType));
        }

        // Leftover IDs after the last full batch, starting at index groupNum*8.
        if (groupRem != 0) {
            msgSubEight = new ArrayList<>();
            for (int m = 0; m < groupRem; m++) {
                msgSubEight.add(messages.get(groupNum * AMOUNT_PER_PAGE + m));
            }
            requests.add(buildDeleteRequest(msgSubEight, boxType));
        }

        WebServerRepository.ApiHolder apiHolder = WebServerRepository.Companion;
        if (apiHolder.createApi() == null) {
            return Observable.empty();
        }

        // flatMap does not preserve the batch order, so results should not be matched to batches
        // by position.
        return Observable.fromIterable(requests)
                .flatMap(new Function<RequestBody, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(RequestBody requestBody) {
                        DebugLog.debugLog(TAG, "send to delete msg!");
                        return apiHolder.createApi().deleteMessage(cgiType.toString(), requestBody);
                    }
                })
                .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String json) throws Exception {
                        // isAutoLogin was read when deleteMessages was called, so each reply is
                        // decrypted or not according to the login mode at that moment, not when
                        // the reply arrives.
                        return isAutoLogin ? new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(json), CommonResult.class) :
                                new Gson().fromJson(json, CommonResult.class);
                    }
                });
    }

    public MutableLiveData<GetMessageResponse> getInbox() {
        return inbox;
    }

    /**
     * Asks the server for unread message information and parses the reply as a MessageSendResult;
     * no LiveData is updated.
     */
    public Observable<MessageSendResult> sendUnreadQuery() {
        boolean isAutoLogin = AppConfig.getInstance().isAutoLogin();
        CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody = buildUnreadRequest();
        if (cgiType == null || requestBody == null) {
            return Observable.empty();
        }

        WebServerRepository.ApiHolder apiHolder = WebServerRepository.Companion;
        if (apiHolder.createApi() == null) {
            return Observable.empty();
        }

        // retryWhen sits before compose and map, so the RetryOn404(1, 1000) policy resubscribes to
        // the raw request and parsing runs only on a reply that gets through.
        return apiHolder.createApi().queryUnread(cgiType.toString(), requestBody)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                .map(new Function<String, MessageSendResult>() {
                    @Override
                    public MessageSendResult apply(String s) throws Exception {
                        return isAutoLogin ? new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), MessageSendResult.class) :
                                new Gson().fromJson(s, MessageSendResult.class);
                    }
                });
    }

    public MutableLiveData<GetMessageResponse> getOutbox() {
        return outbox;
    }

    /**
     * Marks one message read; neither cache is touched, so a list on screen keeps its old read
     * state until getMessages reloads page 1.
     */
    public Observable<CommonResult> markAsRead(int id) {
        boolean isAutoLogin = AppConfig.getInstance().isAutoLogin();
        CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody = buildMarkReadRequest(id);
        if (cgiType == null || requestBody == null) {
            return Observable.empty();
        }

        WebServerRepository.ApiHolder apiHolder = WebServerRepository.Companion;
        if (apiHolder.createApi() == null) {
            return Observable.empty();
        }

        return apiHolder.createApi().markMessageRead(cgiType.toString(), requestBody)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String s) throws Exception {
                        return isAutoLogin ? new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), CommonResult.class) :
                                new Gson().fromJson(s, CommonResult.class);
                    }
                });
    }

    /**
     * Fetches one page of a box; a page of 0 or below is sent as page 1, so page -3 requests page
     * 1.
     */
    public Observable<GetMessageResponse> getMessages(final int page, final int box) {
        boolean isAutoLogin = AppConfig.getInstance().isAutoLogin();

        CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody;

        if (page > 0) {
            requestBody = buildGetRequest(page, box);
        } else {
            requestBody = buildGetRequest(1, box);
        }

        if (cgiType == null || requestBody == null) {
            return Observable.empty();
        }

        WebServerRepository.ApiHolder apiHolder = WebServerRepository.Companion;
        if (apiHolder.createApi() == null) {
            return Observable.empty();
        }

        return apiHolder.createApi().getMessageList(cgiType.toString(), requestBody)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                .map(new Function<String, GetMessageResponse>() {
                    @Override
                    public GetMessageResponse apply(String json) {
                        // An empty reply makes Gson return null, which RxJava 2's map turns into
                        // an onError for the subscriber.
                        return isAutoLogin ? new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(json), GetMessageResponse.class) :
                                new Gson().fromJson(json, GetMessageResponse.class);
                    }
                })
                .doOnNext(new Consumer<GetMessageResponse>() {
                    @Override
                    public void accept(GetMessageResponse response) throws Exception {
                        // Only a first-page reply (page 1, or page 0, which was requested as page
                        // 1) replaces a box's LiveData; later pages and other box values reach the
                        // caller but are not cached. A negative page also fetches page 1 yet
                        // leaves the cache as it is. Because this runs after compose, setValue
                        // runs on the thread applySchedulers delivers on, which LiveData requires
                        // to be the main thread.
                        if (page == 1 || page == 0) {
                            if (box == 0) {
                                inbox.setValue(response);
                            } else if (box == 1) {
                                outbox.setValue(response);
                            }
                        }
                    }
                });
    }

    /**
     * Empties both caches, so observers receive null and must handle it; setValue means this must
     * be called on the main thread.
     */
    public void clear() {
        inbox.setValue(null);
        outbox.setValue(null);
    }

    /**
     * Sends one message and reports only the result code; the outbox cache is not refreshed here,
     * so a later getMessages for page 1 is needed to show it.
     */
    public Observable<CommonResult> sendMessage(String sendTo, String content, String timeDate) {
        boolean isAutoLogin = AppConfig.getInstance().isAutoLogin();

        CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody = buildSendRequest(sendTo, content, timeDate);

        if (cgiType == null || requestBody == null) {
            return Observable.empty();
        }

        WebServerRepository.ApiHolder apiHolder = WebServerRepository.Companion;
        if (apiHolder.createApi() == null) {
            return Observable.empty();
        }

        return apiHolder.createApi().sendMessage(cgiType.toString(), requestBody)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String json) throws Exception {
                        return isAutoLogin ? new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(json), CommonResult.class) :
                                new Gson().fromJson(json, CommonResult.class);
                    }
                });
    }
}
