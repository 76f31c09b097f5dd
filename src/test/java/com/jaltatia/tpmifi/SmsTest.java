/*
 * Drives the app's SMS screens end to end and checks both what they show and what flow.device then
 * holds in its DeviceState inbox and outbox. Every test opens an AppFlow in try-with-resources and
 * adds any extra messages to the state first. It then logs in and walks from the SMS entry to a
 * box through openSms and openBox. Screens are read by flattening their visible TextViews into one
 * string, and taps go through tap, which fails on views a user could not reach. The tests rely on
 * the starting inbox holding the welcome message, the bill message and two unread messages.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.ui.sms.SmsBoxActivity;
import com.jaltatia.tpmifi.ui.sms.SmsEditActivity;
import com.jaltatia.tpmifi.ui.sms.SmsSelectBoxActivity;
import com.jaltatia.tpmifi.ui.sms.SmsViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import devicestub.DeviceState;
import devicestub.Sms;

/** SMS: inbox and outbox list, open and mark read, send and its status, delete several. */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {

    /** Logs in and opens the SMS entry of the home page. */
    private static SmsSelectBoxActivity openSms(AppFlow flow) throws Exception {
        Activity home = flow.home(StartFlowTest.DEVICE_PASSWORD);
        tap(home.findViewById(R.id.main_sms));
        // The cast throws ClassCastException if any other screen opened, so a wrong navigation
        // stops the test here.
        return (SmsSelectBoxActivity) flow.next();
    }

    /** Opens a box from the SMS entry and waits until its list shows the given text. */
    private static SmsBoxActivity openBox(AppFlow flow, SmsSelectBoxActivity select, int id, String shown) throws Exception {
        tap(select.findViewById(id));
        SmsBoxActivity box = (SmsBoxActivity) flow.next();
        // The lambda re-reads the list on every call, so rows that appear after the box opens
        // still satisfy it; on failure the message is the box's whole text.
        assertTrue(AppFlow.text(box), flow.waitFor(() -> text(list(box)).contains(shown)));
        return box;
    }

    private static SmsBoxActivity openInbox(AppFlow flow) throws Exception {
        // The inbox is recognised by the bill message of the starting inbox.
        return openBox(flow, openSms(flow), R.id.inbox, "Your bill is ready");
    }

    private static RecyclerView list(Activity box) {
        return box.findViewById(R.id.sms_list);
    }

    private static void texts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden text never joins
        // the result.
        if (view.getVisibility() != View.VISIBLE) return;
        // The walk is depth first with the parent before its children, so the strings follow the
        // layout order.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String text(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        // For rows showing "A" and then "B", this gives "A | B".
        return String.join(" | ", out);
    }

    /** Taps a view, which the user can only do while it is shown. */
    private static void tap(View view) {
        // isShown also requires every ancestor to be visible, so a view inside a hidden panel
        // fails here.
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
    }

    private static void tapRow(RecyclerView list, String shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the rows the RecyclerView has laid out are its children, so a row scrolled out
            // of view is not found; the first matching row wins.
            if (text(list.getChildAt(i)).contains(shown)) {
                tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + shown + ": " + text(list));
    }

    @Test
    public void theSmsEntryListsTheInboxAndTheOutbox() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            // Added to the outbox before logging in, so it is already on the device when the SMS
            // screens open.
            flow.device.getState().outbox.add(Sms.sent(3, "+15550199", "See you at noon", "2024-01-03 08:00:00"));
            SmsSelectBoxActivity select = openSms(flow);
            TextView unread = select.findViewById(R.id.sms_unread_count);
            // Two messages are unread at the start; the read-marking test expects one after a
            // single message is opened.
            assertTrue(flow.waitFor(() -> unread.getText().toString().equals("2")));

            SmsBoxActivity inbox = openBox(flow, select, R.id.inbox, "Your bill is ready");
            String shown = text(list(inbox));
            assertTrue(shown, shown.contains("Welcome to Stub Mobile") && shown.contains("+15550111"));

            // Reached from the same entry screen, which must still be shown for tap to accept the
            // outbox view.
            SmsBoxActivity outbox = openBox(flow, select, R.id.outbox, "See you at noon");
            assertTrue(text(list(outbox)), text(list(outbox)).contains("+15550199"));
            assertFalse(text(list(outbox)), text(list(outbox)).contains("Your bill is ready"));
        }
    }

    @Test
    public void openingAnUnreadMessageShowsItAndMarksItRead() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            // The test keeps this object and later reads its unread field, so it relies on the
            // device changing the inbox entry in place rather than replacing it.
            Sms welcome = flow.device.getState().inbox.get(0);
            SmsBoxActivity inbox = openInbox(flow);
            tapRow(list(inbox), "Welcome to Stub Mobile");
            SmsViewActivity view = (SmsViewActivity) flow.next();
            String shown = AppFlow.text(view);
            assertTrue(shown, shown.contains("Welcome to Stub Mobile") && shown.contains("+15550111"));
            assertTrue(flow.waitFor(() -> !welcome.unread));
            // Two unread at the start, minus the one just opened.
            assertEquals(1, flow.device.getState().unreadMessages());
        }
    }

    @Test
    public void aReplyIsSentAndTheComposeScreenClosesOnceTheDeviceReportsItSent() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            SmsBoxActivity inbox = openInbox(flow);
            tapRow(list(inbox), "Your bill is ready");
            SmsViewActivity view = (SmsViewActivity) flow.next();
            tap(view.findViewById(R.id.sms_reply_entry));
            SmsEditActivity edit = (SmsEditActivity) flow.next();
            // The reply starts with the bill sender's number, not the welcome sender's +15550111.
            assertEquals("+15550112", ((EditText) edit.findViewById(R.id.sms_edit_number)).getText().toString());

            ((EditText) edit.findViewById(R.id.sms_edit_content)).setText("Paid, thanks");
            tap(edit.findViewById(R.id.title_right));
            // The outbox is read only after the compose page is finishing.
            assertTrue(flow.waitFor(edit::isFinishing));
            assertEquals(1, state.outbox.size());
            assertEquals("+15550112", state.outbox.get(0).to);
            assertEquals("Paid, thanks", state.outbox.get(0).content);
        }
    }

    @Test
    public void aNewMessageWithoutAValidNumberOrTextIsNotSent() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            SmsBoxActivity inbox = openInbox(flow);
            tap(inbox.findViewById(R.id.sms_new_message));
            SmsEditActivity edit = (SmsEditActivity) flow.next();
            EditText number = edit.findViewById(R.id.sms_edit_number);
            EditText content = edit.findViewById(R.id.sms_edit_content);

            content.setText("Hello");
            // The content is set first, so only the missing number can cause this refusal.
            assertRefused(flow, edit, R.string.sms_to_please_enter);
            number.setText("+");
            assertRefused(flow, edit, R.string.sms_invalid_phone_number);
            // The invalid number is also cleared from the field.
            assertEquals("", number.getText().toString());
            number.setText("+15550123");
            content.setText("");
            assertRefused(flow, edit, R.string.sms_content_please_enter);
            // None of the three refused attempts reached the device.
            assertTrue(flow.device.getState().outbox.isEmpty());
        }
    }

    /**
     * Taps send, then expects the refusal text on screen and the page still open; the text comes
     * from the app's resources, so it matches the page's locale.
     */
    private static void assertRefused(AppFlow flow, SmsEditActivity edit, int message) throws Exception {
        tap(edit.findViewById(R.id.title_right));
        String expected = edit.getString(message);
        assertTrue(AppFlow.text(edit), flow.waitFor(() -> AppFlow.text(edit).contains(expected)));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void severalSelectedMessagesAreDeletedAtOnce() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            for (int i = 3; i <= 9; i++) {
                // Adds seven inbox messages with indexes 3 to 9; for i = 3 the number is +15550203
                // and the text is Note 3. The timestamp's day is a fixed prefix plus one digit, so
                // i must stay below 10.
                state.inbox.add(Sms.received(i, "+1555020" + i, "Note " + i, "2024-02-0" + i + " 10:00:00", false));
            }
            SmsBoxActivity inbox = openBox(flow, openSms(flow), R.id.inbox, "Note 9");
            // With nine messages the list shows Note 9 but not the welcome. This sets up the later
            // check that the welcome comes into view once the others are gone.
            assertFalse(text(list(inbox)), text(list(inbox)).contains("Welcome to Stub Mobile"));

            tap(inbox.findViewById(R.id.title_right));
            // Runs pending work so the select-all and delete views are shown before tap checks
            // them.
            flow.idle();
            tap(inbox.findViewById(R.id.sms_select_all));
            tap(inbox.findViewById(R.id.sms_delete));
            assertTrue(flow.waitFor(() -> state.inbox.size() == 1));
            // The one remaining message must be the one with index 1.
            assertEquals(1, state.inbox.get(0).index);
            assertTrue(text(list(inbox)), flow.waitFor(() -> text(list(inbox)).contains("Welcome to Stub Mobile")));
            assertFalse(text(list(inbox)), text(list(inbox)).contains("Note 9"));
        }
    }
}
