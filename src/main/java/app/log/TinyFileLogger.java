/*
 * Turns each message into a "date,tag,message" line, masks sensitive field values, and hands the
 * line to a LogStrategy sink. Instances come from a Builder that supplies a default date, date
 * format and disk sink on a fresh handler thread when none is set. Redaction rules live in one
 * static map shared by every instance. Each construction first writes the defaults into it through
 * the instance initializer, then merges the caller's rules over them. It then compiles a single
 * regex from all the keys, so rules accumulate across instances.
 */
package app.log;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;
import app.util.CodecUtils;

public class TinyFileLogger implements FormatStrategy {

  private final static String LINE_SEPARATOR = System.getProperty("line.separator");

  private final LogStrategy sink;
  private final String tag;
  private final Pattern redactPattern;
  private final boolean tagFilterEnabled;
  /**
   * One Date object is reused; log resets its time before formatting each line.
   */
  private final Date date;
  private final SimpleDateFormat dateFormat;

  // field name -> (replace the value by its hash, otherwise the replacement text)
  private final static Map<String, Pair<Boolean, String>> FIELD_REDACTION_RULES = new HashMap<>();

  {
    // Each entry maps a field name to a pair. When the flag is true, the value is replaced by its
    // MD5 hex. When it is false, the value is replaced by the given text.
    FIELD_REDACTION_RULES.put("password", new Pair<>(false, "******"));
    FIELD_REDACTION_RULES.put("phone", new Pair<>(true, null));
    FIELD_REDACTION_RULES.put("local_phone_number", new Pair<>(true, null));
    FIELD_REDACTION_RULES.put("from", new Pair<>(true, null));
    FIELD_REDACTION_RULES.put("to", new Pair<>(true, null));
    FIELD_REDACTION_RULES.put("email", new Pair<>(true, null));
    FIELD_REDACTION_RULES.put("ssid", new Pair<>(true, null));
    FIELD_REDACTION_RULES.put("username", new Pair<>(true, null));
    FIELD_REDACTION_RULES.put("cloudUserName", new Pair<>(true, null));
    FIELD_REDACTION_RULES.put("cloudPassword", new Pair<>(false, "******"));
    FIELD_REDACTION_RULES.put("token", new Pair<>(true, null));
    FIELD_REDACTION_RULES.put("Authorization", new Pair<>(true, null));
    FIELD_REDACTION_RULES.put("grayFieldValue", new Pair<>(true, null));
    FIELD_REDACTION_RULES.put("pinCode", new Pair<>(false, "******"));
    FIELD_REDACTION_RULES.put("pin_code", new Pair<>(false, "******"));
    FIELD_REDACTION_RULES.put("pukCode", new Pair<>(false, "******"));
    FIELD_REDACTION_RULES.put("puk_code", new Pair<>(false, "******"));
    FIELD_REDACTION_RULES.put("newPinCode", new Pair<>(false, "******"));
    FIELD_REDACTION_RULES.put("new_pin_code", new Pair<>(false, "******"));
    FIELD_REDACTION_RULES.put("oldPinCode", new Pair<>(false, "******"));
    FIELD_REDACTION_RULES.put("credential", new Pair<>(false, "******"));
    FIELD_REDACTION_RULES.put("name", new Pair<>(true, null));
    FIELD_REDACTION_RULES.put("nickname", new Pair<>(true, null));
  }

  public TinyFileLogger(
    Builder builder,
    Map<String, Pair<Boolean, String>> fieldRedactionRules) {
    this.date = builder.date;
    this.dateFormat = builder.dateFormat;
    this.sink = builder.sink;
    this.tag = builder.tag;
    this.tagFilterEnabled = builder.tagFilterEnabled;

    FIELD_REDACTION_RULES.putAll(fieldRedactionRules);
    // Matches a quoted key, a colon with an optional space, and a quoted value. Group 1 is the key
    // and group 3 the value; for example "phone": "123" gives phone and 123.
    String json = String.format("\"(%s)\"+(: {0,1})+\"([^\"]*)\"",
                                String.join("|", FIELD_REDACTION_RULES.keySet()));
    // Matches a bare key, then "=" or ":", then a run of value characters. Its groups become 4, 5
    // and 6 once joined; for example token=abc gives token in group 4 and abc in group 6.
    String formEncodedData = String.format("(%s)", String.join("|", FIELD_REDACTION_RULES.keySet()));
    // unquoted key followed by "=" or ":", e.g. form-encoded data
    formEncodedData = String.join("+", formEncodedData,
                                  "(=|: {0,1})+([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    // The JSON alternative comes first, so a quoted key is matched as JSON before the bare-key
    // form is tried.
    this.redactPattern = Pattern.compile(
      String.join("|", json, formEncodedData));
  }

  public static final class Builder {
    String tag = "Tiny";
    boolean tagFilterEnabled = true;
    Map<String, Pair<Boolean, String>> fieldRedactionRules = new HashMap<>();

    Date date;
    SimpleDateFormat dateFormat;
    LogStrategy sink;

    Context context;

    private Builder(Context context) {
      this.context = context;
    }

    /**
     * Only unset parts are filled in, so values supplied to the builder are kept.
     */
    public TinyFileLogger build() {
      if (date == null) {
        date = new Date();
      }

      if (dateFormat == null) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss", Locale.US);
      }

      // The default sink gets its own started HandlerThread, just as ThrottlingLogger creates one
      // for the sink it passes in.
      if (sink == null) {
        HandlerThread thread = new HandlerThread("AndroidTinyFileLogger");
        thread.start();
        sink = new DiskLogStrategy(new LogHandler(context, thread.getLooper()));
      }
      return new TinyFileLogger(this, fieldRedactionRules);
    }

    public Builder setRedactionRules(Map<String, Pair<Boolean, String>> redactionRules) {
      // Replaces the builder's rules rather than merging with them. The static defaults are still
      // applied at construction.
      this.fieldRedactionRules.clear();
      this.fieldRedactionRules.putAll(redactionRules);
      return this;
    }

    public Builder setTagFilterEnabled(boolean enable) {
      this.tagFilterEnabled = enable;
      return this;
    }

    public Builder setSink(LogStrategy sink) {
      this.sink = sink;
      return this;
    }

  }

  /**
   * The matcher scans the unmodified input while each match is rewritten in the working copy, so
   * every field is found against the original text. A non-null group 1 means the JSON alternative
   * matched.
   */
  private String redactSensitive(String log) {
    Matcher matcher = redactPattern.matcher(log);

    // group 1, redact json value
    // group 4, redact url encoded value
    while (matcher.find()) {
      // redact json value
      if (matcher.group(1) != null) {
        log = redactField(matcher.group(0), matcher.group(1), matcher.group(3), log);
      } else {
        // redact url encoded value
        log =  redactField(matcher.group(0), matcher.group(4), matcher.group(6), log);
      }
    }

    return log;
  }

  /**
   * Hash rules swap the value inside the match for its MD5 hex; for example "email":"a@b" keeps
   * its key and quotes around the hex digest. Fixed-text rules need both a non-empty replacement
   * and a non-empty value. Otherwise the match is left as is. The rewritten match then replaces
   * every identical occurrence in log.
   */
  private String redactField(String match, String field, String val, String log) {
    if (!FIELD_REDACTION_RULES.containsKey(field) || FIELD_REDACTION_RULES.get(field) == null) {
      return log;
    }
    String newMatch;
    boolean part = Boolean.TRUE.equals(Objects.requireNonNull(FIELD_REDACTION_RULES.get(field)).first);
    String redactVal = Objects.requireNonNull(FIELD_REDACTION_RULES.get(field)).second;
    if (part) {
      if (!TextUtils.isEmpty(val)) {
        newMatch = match.replace(val, CodecUtils.md5Hex(val));
      } else {
        newMatch = match;
      }
    } else {
      if (!TextUtils.isEmpty(redactVal) && !TextUtils.isEmpty(val)) {
        newMatch = match.replace(val, redactVal);
      } else {
        newMatch = match;
      }
    }

    log = log.replace(match, newMatch);
    return log;
  }

  public static Builder builder(Context context) {
    return new Builder(context);
  }

  @Override
  public void log(int level, String tag, String msg) {
    // With filtering on, a null tag or any tag other than the builder's tag is dropped before
    // formatting.
    if (this.tagFilterEnabled && (tag == null || !tag.equals(this.tag))) {
      return;
    }

    date.setTime(System.currentTimeMillis());
    StringBuilder sb = new StringBuilder();
    // Redaction runs before the line is assembled, so only the message text is masked, not the
    // date or tag.
    msg = redactSensitive(msg);
    sb.append(dateFormat.format(date)).append(",")
      .append(tag).append(",")
      .append(msg)
      .append(LINE_SEPARATOR);
    this.sink.log(level, tag, sb.toString());
  }
}
