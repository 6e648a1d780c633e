/*
 * Fills a list with one row per entry of TextOptions.colors, each row painted in its colour. A tap
 * passes the row's position to the host activity through FontsInterface.setColorcode. Rows match
 * the colours array one to one, so the position can be used directly as an index.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvanex.photoeditsppm.Text_View.FontsInterface;

import java.util.Arrays;

/**
 * The COLOR tab: the first item opens the colour picker, the others are swatches of
 * TextOptions.colors.
 */
public class ColorFragment extends ListFragment {
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The adapter only needs a label array of the same length; every label is blank except the
        // first.
        String[] words = new String[TextOptions.colors.length];
        Arrays.fill(words, "");
        words[0] = "Pick a colour";
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, words) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Entry 0 is Color.TRANSPARENT, so the picker row shows the list's own background.
                view.setBackgroundColor(TextOptions.colors[position]);
                return view;
            }
        });
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        ((FontsInterface) getActivity()).setColorcode(position);
    }
}
