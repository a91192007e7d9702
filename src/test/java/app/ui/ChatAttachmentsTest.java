package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration.activities.PatientDetailActivity;
import com.ralvenex.unitecommonappservices.ServicesAppProvider;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatAttachmentsTest {

    @Before
    public void setUp() {
        StubEnvironment.start();
        ServicesAppProvider.setFeatures("Collaboration");
        StubEnvironment.openMainScreen();
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    /** The patient screen of MRN1001 opened on its chat tab, with the feed shown. */
    private ChatFragment openChat(ActivityController<PatientDetailActivity>[] out) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PatientDetailActivity.class)
                .putExtra("patientId", "MRN1001").putExtra("patientName", "Anna Berg")
                .putExtra("isSubscribed", true).putExtra("openChatFragment", true);
        ActivityController<PatientDetailActivity> detail = Robolectric.buildActivity(PatientDetailActivity.class, intent).setup();
        out[0] = detail;
        StubEnvironment.waitFor(() -> StubEnvironment.visibleText(detail.get().getWindow().getDecorView()).contains("Dosage confirmed, thanks."));
        return findChat(detail.get().getSupportFragmentManager().getFragments());
    }

    private static ChatFragment findChat(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof ChatFragment) return (ChatFragment) f;
            ChatFragment c = findChat(f.getChildFragmentManager().getFragments());
            if (c != null) return c;
        }
        return null;
    }

    @Test
    public void explore() {
        ActivityController<PatientDetailActivity>[] d = new ActivityController[1];
        ChatFragment chat = openChat(d);
        assertNotNull(chat);
        System.out.println(StubEnvironment.visibleText(d[0].get().getWindow().getDecorView()));
    }
}
