/*
 * Shows the labels from game_type_labels as a list. A tap uses its position to pick the matching
 * entry of game_type_keys, which becomes DeshBoardActivity.gameTypeNew and chooses the next
 * screen: the two sangam keys get their own fragments, and every other key uses JodiFragment.
 */
package official.kubermatka.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.freematkacharts.rmgroup.R;

import official.kubermatka.Activity.DeshBoardActivity;

/**
 * The game types of the market chosen with NameAdapter's Open/Close dialog (arguments game_type, open_id,
 * close_id, name). A tap sets DeshBoardActivity.gameTypeNew to the type's key and opens its bet screen.
 */
public class GamesTypesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_types, container, false);
        Bundle args = getArguments();
        TextView header = view.findViewById(R.id.tv_header_name);
        // A missing argument makes getString return null, and the header then shows "null" in its
        // place.
        header.setText(args.getString("name") + " ( " + args.getString("game_type") + " )");
        // Keys and labels are parallel arrays: row i shows labels[i] and maps to keys[i], so keys
        // must be at least as long as labels, or a tap past its end throws
        // ArrayIndexOutOfBoundsException.
        final String[] keys = getResources().getStringArray(R.array.game_type_keys);
        ListView list = view.findViewById(R.id.lvGameTypes);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.game_type_labels)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Written before the replace, so the value is already set when the next fragment
                // is built.
                DeshBoardActivity.gameTypeNew = keys[position];
                Fragment fragment;
                if (keys[position].equals("half_sangam")) {
                    fragment = new HalfSangamFragment();
                } else if (keys[position].equals("full_sangam")) {
                    fragment = new FullSangamFragment();
                } else {
                    // Every key other than half_sangam and full_sangam arrives here.
                    fragment = new JodiFragment();
                }
                // Replaces this list in mainFrame without adding it to the back stack.
                getFragmentManager().beginTransaction().replace(R.id.mainFrame, fragment).commit();
            }
        });
        return view;
    }
}
