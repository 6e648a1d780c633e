/*
 * Lists four named two-colour gradients, paints each row with its own gradient, and on a tap
 * builds a matching horizontal shader for the host activity through FontsInterface.setShader. The
 * rows and the shader read the same pair from SHADES by position.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvanex.photoeditsppm.Text_View.FontsInterface;

/**
 * The SHADES tab: two-colour gradients, each shown as its own background.
 */
public class ShadesFragment extends ListFragment {
    private static final String[] NAMES = {"Sunset", "Ocean", "Forest", "Fire"};
    /**
     * Each pair is a start colour and an end colour in ARGB with an opaque FF alpha, and a pair's
     * index matches its name in NAMES.
     */
    private static final int[][] SHADES = {{0xFFFF5722, 0xFF9C27B0}, {0xFF00BCD4, 0xFF3F51B5},
            {0xFF8BC34A, 0xFF1B5E20}, {0xFFFFEB3B, 0xFFF44336}};

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, NAMES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The background is set on every call because a recycled row still carries the
                // gradient of the position it last showed.
                view.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, SHADES[position]));
                return view;
            }
        });
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        ((FontsInterface) getActivity()).setShader(new LinearGradient(0, 0, 200, 0,
                SHADES[position][0], SHADES[position][1], Shader.TileMode.MIRROR));
    }
}
