/*
 * Lists five font names, draws each row in its matching typeface, and passes the tapped typeface
 * to the host activity through FontsInterface.setTypeface. NAMES and faces are parallel arrays, so
 * one position picks the same entry in both.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvanex.photoeditsppm.Text_View.FontsInterface;

/**
 * The FONTS tab: the app's font and the system faces, each shown in its own face.
 */
public class FontsFragment extends ListFragment {
    private static final String[] NAMES = {"Bold", "Default", "Sans", "Serif", "Monospace"};
    /**
     * Filled in onActivityCreated rather than when the field is declared, because the asset font
     * needs the activity's AssetManager.
     */
    private Typeface[] faces;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // b.ttf has to be in the app's assets folder; the other four faces are built-in system
        // typefaces.
        faces = new Typeface[]{Typeface.createFromAsset(getActivity().getAssets(), "b.ttf"),
                Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, NAMES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The adapter may hand back a recycled row, so the typeface is set on every call
                // and not only for new rows.
                view.setTypeface(faces[position]);
                return view;
            }
        });
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        ((FontsInterface) getActivity()).setTypeface(faces[position]);
    }
}
