package app.dnd;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;

import app.resources2.ViewIds;

/**
 * The About screen: version name, build date and an empty software identifier line
 * (software_id_text_view) that the subclass fills. Its back arrow pops the back stack.
 */
public abstract class AboutFragment extends Fragment {

    protected abstract String getBuildDate();

    protected abstract String getVersionName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Opaque and clickable: the screen is added over the main screen, which must not show
        // through or take its touches.
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);

        MaterialToolbar toolbar = new MaterialToolbar(context);
        toolbar.setTitle("About");
        toolbar.setNavigationIcon(AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material));
        toolbar.setNavigationOnClickListener(v -> getParentFragmentManager().popBackStack());
        root.addView(toolbar);

        root.addView(line(context, ViewIds.version_text_view, "Version: " + getVersionName()));
        root.addView(line(context, ViewIds.build_date_text_view, "Build date: " + getBuildDate()));
        root.addView(line(context, ViewIds.software_id_text_view, ""));
        return root;
    }

    private static TextView line(Context context, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }
}
