package official.kubermatka.fragment;

import android.app.Fragment;

/**
 * Build stand-in for My Tickets while fragment/ViewTicketFragment.java is still in the pom's excludes
 * (it comes in with the tickets issue): the bet screens only create it, hand it the server's message
 * as the argument "message" and put it in mainFrame. It sits in this folder, apart from the real
 * file, which javac would otherwise pull in; delete this file when the real one comes in.
 */
public class ViewTicketFragment extends Fragment {
}
