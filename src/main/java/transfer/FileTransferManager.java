package transfer;

import android.os.Handler;
import android.os.Looper;

import com.jaltatia.tpmifi.data.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.network.BaseUrlInterceptor;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Whole-file HTTP transfers with the device (the configuration backup and restore). A request goes
 * to the scheme, host and port of AppConfig.getDeviceBaseUrl(), as the CGI requests do, and through
 * BaseUrlInterceptor in the gateway mode. The callbacks run on the main thread.
 */
public class FileTransferManager {

    public interface DownloadCallback {
        void onSuccess(File file);

        void onFailure();

        void onProgress(long total);
    }

    public interface UploadCallback {
        void onSuccess();

        void onFailure();

        void onProgress(long total);
    }

    /**
     * Created eagerly; every transfer shares one client with its connection pool and interceptor.
     */
    private static final FileTransferManager instance = new FileTransferManager();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new BaseUrlInterceptor(false))
            .build();
    /**
     * OkHttp runs enqueued callbacks on its worker threads, so every result is posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FileTransferManager getInstance() {
        return instance;
    }

    /**
     * A malformed url or device base URL throws IllegalArgumentException on the calling thread,
     * before any callback.
     */
    private static HttpUrl toDevice(String url) {
        HttpUrl base = HttpUrl.get(AppConfig.getDeviceBaseUrl());
        // Only scheme, host and port are swapped; path and query stay, e.g.
        // /cgi-bin/config_backup?token=t is kept.
        return HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /**
     * Saves the reply body as directory/fileName, replacing an older file of that name. A null
     * directory (no storage mounted) or a reply other than 2xx is a failure.
     */
    public void download(String url, final String directory, final String fileName, final DownloadCallback callback) {
        client.newCall(new Request.Builder().url(toDevice(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(callback::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases the connection on every path, the early return
                // included.
                try (Response r = response) {
                    // Checked before the file is opened, so a failed reply leaves an older file as
                    // it was.
                    if (!r.isSuccessful() || directory == null) {
                        mainHandler.post(callback::onFailure);
                        return;
                    }
                    final File file = new File(directory, fileName);
                    long total = 0;
                    // FileOutputStream truncates an existing file, so an IOException mid-copy
                    // leaves it partly written and reports failure.
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            total += n;
                        }
                    }
                    final long size = total;
                    // onProgress and onSuccess run in one posted task; onProgress gets the full
                    // size once, after the copy.
                    mainHandler.post(() -> {
                        callback.onProgress(size);
                        callback.onSuccess(file);
                    });
                } catch (IOException e) {
                    // Covers open, read and write errors; each call reports onFailure or
                    // onSuccess, never both.
                    mainHandler.post(callback::onFailure);
                }
            }
        });
    }

    /**
     * Posts the file as the request body; a reply other than 2xx is a failure.
     */
    public void upload(String url, final File file, final UploadCallback callback) {
        // The length is the file's; its bytes are streamed from disk when the call is sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        client.newCall(new Request.Builder().url(toDevice(url)).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(callback::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the status is used; the body is closed unread.
                final boolean ok = response.isSuccessful();
                response.close();
                mainHandler.post(() -> {
                    if (ok) {
                        // Reported as the file's length at reply time, read on the main thread.
                        callback.onProgress(file.length());
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                });
            }
        });
    }
}
