/*
 * Uploads a local file to a video service in two asynchronous HTTP steps and reports every outcome
 * through a BlockCallback. tryUpload validates its inputs and builds a signed API URL, either for
 * a fresh init or for resuming with a token, then starts a thread that GETs that URL.
 * requestCallback parses the reply, stores the upload URL, token, ids and resume offset, fires
 * handleInit and starts a second thread that POSTs the file as multipart data. callbackPost reads
 * the POST result and either reports completion or retries from init, up to a failure limit.
 * Progress, rate, errors and the last message live in shared instance fields that both threads
 * write, so one instance serves one upload at a time.
 */
package com.braroto.sdk.gandalf;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class LCUploader {
    static int MajorVersion = 1;
    static int MinorVersion = 0;

    BaseFile baseFile;
    Thread   threadRequest;
    Thread   threadProducer;

    String filePath;
    String clientIp;
    String token;
    String uploadUrl;
    String videoId;
    String videoUnique;

    /**
     * FAILED is returned from tryUpload and passed to callbacks as the error code; SUCCESS is
     * returned only once the init request thread has started, not when the upload ends.
     */
    private static int FAILED             = -1;
    private static int SUCCESS            = 0;
    /***消息回调***/
    BlockCallback      cbResult           = null;
    /***接口参数***/
    private String userUnique     = "";
    private String secretKey      = "";
    /**
     * The API endpoint can be overridden with a system property, otherwise a built-in default is
     * used.
     */
    private String apiUrl         = System.getProperty("stuimaiqu.lecloud.url", "http://api.braroto.com/open.php");
    private String apiInit        = "video.upload.init";
    private String apiResume      = "video.upload.resume";

    /*任务状态*/
    private int resumePosition = 0;

    /**
     * failedCount is never reset, so it counts failed POST results across every retry on this
     * instance until it reaches maxFailedCount.
     */
    private int                  failedCount        = 0;
    private int                  maxFailedCount     = 20;

    /*上传速率统计*/
    long startDate = System.currentTimeMillis();

    /*任务状态*/
    private long                  bytesSent          = 0L;
    /**
     * Starting at 1 keeps the divisor in getProgress nonzero before init has read the real length.
     */
    private long                  fileSize           = 1L;

    /*返回结果*/
    public String format      = "json";
    public String apiVersion  = "2.0";
    public int    errorCode   = 0;
    public String message     = "";
    public String downloadUrl = "";

    String uploadType = "0";

    public LCUploader(String userUnique, String secretKey) {
        this.userUnique = userUnique;
        this.secretKey = secretKey;
    }

    public static LCUploader create(String userUnique, String secretKey) {
        return new LCUploader(userUnique, secretKey);
    }

    /**
     * Returns true only when the path exists; readability and file type are not checked here.
     */
    private Boolean checkFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * 分块初始化
     */
    private String initUpload(String filePath, String clientIp, String uploadType) throws Exception {
        // Each failure path below reports through cbResult and returns an empty string, which
        // tryUpload then treats as a missing upload URL and reports a second time.
        if (!checkFile(filePath)) {
            cbResult.handleComplete(FAILED, "file is not exists");
            return "";
        }
        baseFile = createFile(filePath, uploadType);
        if (baseFile == null) {
            cbResult.handleComplete(FAILED, "can't read file");
            return "";
        }
        String videoName = baseFile.Name();
        fileSize = baseFile.Length();

        //1、检查文件大小
        if (fileSize == 0L) {
            cbResult.handleComplete(FAILED, "file size is zero");
            return "";
        }
        //2、对参数排序
        TreeMap<String, String> args = new TreeMap<>();
        // The TreeMap keeps keys sorted, and handleParam relies on that order when building both
        // the query string and the signed text.
        args.put("video_name", videoName);
        args.put("file_size", String.valueOf(fileSize));
        args.put("client_ip", clientIp);
        args.put("api", apiInit);
        args.put("uploadtype", uploadType);
        args.put("uc1", "0");
        args.put("uc2", "0");

        return handleParam(args);
    }

    /**
     * 分块续传初始化
     */
    private String resumeUpload(String filePath, String clientIp, String uploadType, String token) throws Exception {
        // The resume request carries only the token, client IP, api name and upload type; the file
        // name and size are not sent.
        if (!checkFile(filePath)) {
            cbResult.handleComplete(FAILED, "file is not exists");
            return "";
        }
        baseFile = createFile(filePath, uploadType);
        if (baseFile == null) {
            cbResult.handleComplete(FAILED, "can't read file");
            return "";
        }
        // The full file length is still read so progress percentages cover the whole file,
        // including the part already uploaded.
        fileSize = baseFile.Length();
        //1、对参数排序
        TreeMap<String, String> args = new TreeMap<>();
        args.put("token", token);
        args.put("client_ip", clientIp);
        args.put("api", apiResume);
        args.put("uploadtype", uploadType);

        return handleParam(args);
    }

    public int tryUpload(String filePath, String clientIp, String uploadType, BlockCallback cb) {
        return tryUpload(filePath, clientIp, uploadType, cb, "");
    }

    /**
     * token存在的时候，调用续传
     */
    public int tryUpload(String filePath, String clientIp, String uploadType, BlockCallback cb, String token) {
        // Without a callback nothing can be reported, so the call just returns FAILED.
        if (cb == null) {
            return FAILED;
        }
        if (userUnique.isEmpty() || secretKey.isEmpty()) {
            cb.handleComplete(FAILED, "userUnique and secretKey can't be nil");
            return FAILED;
        }
        if (filePath.isEmpty()) {
            cb.handleComplete(FAILED, "file is not exists");
            return FAILED;
        }
        if (clientIp.isEmpty()) {
            cb.handleComplete(FAILED, "clientIp can't be nil");
            return FAILED;
        }
        // These values are kept on the instance because the request and producer threads, and any
        // retry, read them later.
        this.filePath = filePath;
        this.clientIp = clientIp;
        cbResult = cb;
        String strUploadUrl = "";
        try {
            // An empty token selects a fresh init request; any other token selects the resume
            // request and is stored for requestCallback.
            if (token.isEmpty()) {
                strUploadUrl = initUpload(filePath, clientIp, uploadType);
            } else {
                this.token = token;
                strUploadUrl = resumeUpload(filePath, clientIp, uploadType, token);
            }
        } catch (Exception e) {
            errorCode = FAILED;
            message = e.getMessage();
            cbResult.handleComplete(FAILED, "upload init failed");
            return FAILED;
        }
        if (strUploadUrl.isEmpty()) {
            errorCode = FAILED;
            message = "can't get uploadUrl";
            cbResult.handleComplete(FAILED, "upload init failed");
            return FAILED;
        }
        this.uploadUrl = strUploadUrl;
        // The rest happens on background threads, so the returned SUCCESS does not mean the file
        // was sent.
        tryRequest();
        return SUCCESS;
    }

    private void tryRequest() {
        // Runs the init GET off the caller's thread; errors inside httpRequestGet are already
        // reported through the callback there.
        threadRequest = new Thread() {
            @Override
            public void run() {
                try {
                    httpRequestGet();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        threadRequest.start();
    }

    private void tryProducer() {
        // Started only from requestCallback, after uploadUrl and resumePosition have been set from
        // the init reply.
        threadProducer = new Thread() {
            @Override
            public void run() {
                try {
                    fileUpload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        threadProducer.start();
    }

    public Boolean isFinish() {
        // True only when the counted bytes equal the length exactly; with a resume, the skipped
        // bytes are counted too, so the sum can reach the full length.
        if (fileSize == bytesSent) {
            return true;
        }
        return false;
    }

    public double getProgress() {
        // For example, 512 bytes sent of a 2048-byte file gives 512 * 100 / 2048 = 25.0.
        return ((double) bytesSent * 100 / fileSize);
    }

    /*上传速率，单位 B/s*/
    public double getRate() {
        long ts       = System.currentTimeMillis();
        long interval = ts - startDate;
        // A zero interval would divide by zero, so the raw byte count is returned instead.
        if (interval == 0) {
            return (double) bytesSent;
        }
        // Bytes per millisecond scaled to seconds: 4096 bytes over 2000 ms gives 4096 * 1000 /
        // 2000 = 2048 B/s.
        return (double) bytesSent * 1000 / interval;
    }

    public void stop() {

    }

    /**
     * 参数处理
     */
    public String handleParam(TreeMap<String, String> args) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Adds the shared parameters, then builds the query string and an MD5 signature over the
        // same sorted entries and appends it as the sign parameter.
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        // The timestamp is sent in whole seconds, not milliseconds.
        args.put("timestamp", String.valueOf(ts.getTime() / 1000));
        args.put("user_unique", userUnique);
        args.put("ver", apiVersion);
        args.put("format", format);

        StringBuilder urlParam = new StringBuilder();
        StringBuilder keyStr = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = args.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = it.next();
            String key = pairs.getKey().toString();
            String value = pairs.getValue().toString();

            //要前面url编码，后面签名不做编码
            String para = (urlParam.length() == 0 ? "?" : "&") + key + "=" + URLEncoder.encode(value, "utf-8");
            // For entries a=1 and b="x y", the query grows to "?a=1&b=x+y" while the signed text
            // grows to "a1bx y", since only the URL copy is encoded.
            urlParam.append(para);

            keyStr.append(key).append(value);
        }

        // The secret key ends the signed text but never appears in the URL.
        keyStr.append(secretKey);

        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(keyStr.toString().getBytes("utf-8"));

        byte[] output = md5.digest();

        StringBuilder sign = new StringBuilder();

        // Each byte becomes two lowercase hex digits, with a leading zero added when needed, for
        // example 0x0A gives "0a", so the signature is always 32 characters.
        for (byte aOutput : output) {
            String hex = Integer.toHexString(aOutput & 0xFF);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            sign.append(hex);
        }
        String signStr = sign.toString().toLowerCase();

        urlParam.append("&sign=" + signStr);

        return this.apiUrl + urlParam.toString();
    }

    /**
     * 获取uploadurl
     */
    private void httpRequestGet() {
        try {
            // The response lines are joined without separators before being handed to
            // requestCallback as a JSON string.
            URL url = new URL(this.uploadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "letv_sdk; sds_upload/java/" + MajorVersion + "." + MinorVersion);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String lines;
            StringBuilder sb = new StringBuilder();
            while ((lines = reader.readLine()) != null) {
                sb.append(lines);
            }
            //回调
            requestCallback(conn.getResponseCode(), sb.toString());

        } catch (Exception e) {
            // Any failure here, including a status that makes getInputStream throw, is reported
            // with the exception message.
            errorCode = FAILED;
            message = e.getMessage();
            cbResult.handleComplete(errorCode, message);
        }
    }

    /**
     * 文件发送
     */
    private void fileUpload() throws IOException {
        // The rate clock restarts here so getRate measures only this POST.
        startDate = System.currentTimeMillis();
        try {
            String crlf = "\r\n";
            String twoHyphens = "--";
            String boundary = "Vsfjyx2ymHFg03esfaKO6jy";

            URL url = new URL(this.uploadUrl);
            File file = new File(this.filePath);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setDoOutput(true); // 输出
            conn.setDoInput(true); // 输入
            conn.setUseCaches(false); // 不允许缓存
            conn.setRequestMethod("POST"); // 方法

            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            conn.setRequestProperty("X_FILENAME", file.getName());
            conn.setRequestProperty("User-Agent", "letv_sdk; sds_upload/java/" + MajorVersion + "." + MinorVersion);

            StringBuilder sb     = new StringBuilder();
            StringBuilder sbEnd  = new StringBuilder();
            OutputStream  out;
            DataInputStream in;

            sb.append(twoHyphens);
            sb.append(boundary);
            sb.append(crlf);
            // The file name is used both as the form field name and as the filename.
            sb.append("Content-Disposition: form-data; name=\"" + file.getName() + "\";" + "filename=\"" + file.getName() + "\"" + crlf);
            sb.append(crlf);

            sbEnd.append(crlf);
            sbEnd.append(twoHyphens + boundary + twoHyphens + crlf);

            // Fixed-length mode needs the exact byte count: a 10000-byte file resumed at 4000
            // declares 6000 plus the header and trailer lengths, so what is written below must add
            // up to that total.
            conn.setFixedLengthStreamingMode(file.length() - resumePosition + sb.toString().getBytes().length + sbEnd.toString().getBytes().length);

            // After the streams open, the first resumePosition bytes of the file are skipped and
            // counted as sent, so the body carries only the remaining bytes while progress still
            // covers the whole file.
            out = new DataOutputStream(conn.getOutputStream());
            in = new DataInputStream(new FileInputStream(file));
            //续传：从已上传的位置开始发送
            updateProgress(in.skip(resumePosition));

            out.write(sb.toString().getBytes());
            byte[] bufferOut = new byte[4096];
            int bytes = 0;
            // Each 4096-byte chunk read is written and then reported, so progress callbacks come
            // from this producer thread.
            while ((bytes = in.read(bufferOut)) != -1) {
                out.write(bufferOut, 0, bytes);
                updateProgress(bytes);
            }

            /**结束*/
            out.write(sbEnd.toString().getBytes());
            // The request body is finished and the output stream closed before the response is
            // read.
            in.close();
            out.flush();
            out.close();

            /**返回结果*/
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sbContent = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                sbContent.append(line);
            }

            //回调
            callbackPost(conn.getResponseCode(), sbContent.toString());
            return;

        } catch (Exception e) {
            e.printStackTrace();
            errorCode = FAILED;
            message = e.getMessage();
            cbResult.handleComplete(errorCode, message);
        }
    }

    /**
     * 初始化回调
     */
    public void requestCallback(int statusCode, String jsonString) {
        // A non-200 HTTP status is reported with whatever message the field already holds, since
        // no body is parsed in that case.
        errorCode = statusCode;

        if (errorCode != 200) {
            cbResult.handleComplete(errorCode, message);
            return;
        }

        try {
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            // In the JSON reply, a code of 0 means success; any other code is reported together
            // with the reply's message.
            errorCode = jsonObject.getInteger("code");
            message = jsonObject.getString("message");

            if (errorCode != 0) {
                cbResult.handleComplete(errorCode, message);
                return;
            }
            // The resume offset is read only when the token field is already set, as on the resume
            // path or after an earlier reply set it.
            if (this.token != null) {
                //如果存在token说明需要拼接续传开始位
                this.resumePosition = jsonObject.getJSONObject("data").getInteger("upload_size");
            }

            String strUploadUrl = jsonObject.getJSONObject("data").getString("upload_url");
            // The last ten characters of the returned upload URL are dropped before it is stored
            // and used for the POST.
            this.uploadUrl = strUploadUrl.substring(0, strUploadUrl.length() - 10);
            // The token is the text after "token=" up to the next "&", so "...?token=abc&x=1"
            // yields "abc"; a URL without "token=" throws and is reported below.
            this.token = this.uploadUrl.split("token=")[1].split("&")[0];
            this.videoId = jsonObject.getJSONObject("data").getString("video_id");
            this.videoUnique = jsonObject.getJSONObject("data").getString("video_unique");

            // Init results go to the callback before the producer thread starts sending.
            cbResult.handleInit(this.token, this.videoId, this.videoUnique);
            this.tryProducer();
        } catch (Exception e) {
            errorCode = FAILED;
            message = e.getMessage();
            cbResult.handleComplete(errorCode, message);
        }
    }

    /**
     * 结果回调
     */
    public void callbackPost(int statusCode, String jsonString) {
        // Success needs both HTTP 200 and a JSON "status" of 200; the JSON "msg" becomes the
        // message.
        errorCode = statusCode;
        if (errorCode != 200) {
            cbResult.handleComplete(errorCode, message);
            return;
        }

        JSONObject jsonObject = JSONObject.parseObject(jsonString);
        errorCode = jsonObject.getInteger("status");
        message = jsonObject.getString("msg");
        // Below the limit, the four-argument tryUpload runs again with an empty token, so a retry
        // starts from a new init request on new threads.
        if (errorCode != 200) {
            failedCount++;
            if (failedCount >= maxFailedCount) {
                cbResult.handleComplete(errorCode, message);
            } else {
                //重试
                this.tryUpload(this.filePath, this.clientIp, this.uploadType, this.cbResult);
            }
            return;
        }
        // The download URL from the reply is kept on the instance for callers to read after
        // completion.
        this.downloadUrl = jsonObject.getString("downloadUrl");

        errorCode = 0;
        message = "send success";
        cbResult.handleComplete(errorCode, message);
        return;

    }

    public void updateProgress(long sendBytes) {
        // Adds to the running total and reports progress and rate immediately, on whichever thread
        // is sending.
        this.bytesSent += sendBytes;
        cbResult.handleProgress(this.getProgress(), this.getRate());
    }

    private BaseFile createFile(String filePath, String uploadType) throws IOException {
        // Only upload type "0" gives a file object; any other type returns null, which the init
        // and resume paths report as "can't read file".
        if (uploadType.equals("0")) {
            return WholeFile.createFile(filePath);
        }
        return null;
    }

}
