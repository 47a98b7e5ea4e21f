/*
 * TEMPORARY placeholder so that the reports (issue 5) compile before issue 3 brings the first-commit ChartTabelFragment in.
 * Delete this file (drop its commit) when issue 3 is merged: the first-commit class then takes its place.
 */
package official.kubermatka.fragment;

import android.app.Fragment;

public class ChartTabelFragment extends Fragment {
}
