/*
 * Supplies the build date and version string for the inherited about screen, and on view creation
 * hands a container id to the parent's view setup before filling in the software identifier text.
 */
package app.ui;

import app.dnd.AboutFragment;
import app.resources2.StringIds;
import app.resources2.ViewIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SoftwareVersionFragment extends AboutFragment {

    @Override
    protected String getBuildDate() {
        Date date = new Date(1773058560227L);
        // The fixed millisecond timestamp is always formatted as year-month-day, using the
        // device's default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    @Override
    protected String getVersionName() {
        return "2.8.0.3";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new Bundle is passed to super instead of savedInstanceState, so saved state received
        // here is not forwarded to the parent.
        Bundle arguments = new Bundle();
        arguments.putInt("fragment_container", ViewIds.fragments_container);
        View view = super.onCreateView(inflater, container, arguments);

        // The parent may return null, in which case the identifier text is not set.
        if (view != null) {
            TextView textView = view.findViewById(ViewIds.software_id_text_view);
            textView.setText(StringIds.software_identifier_value);
        }

        return view;
    }
}
