/*
 * An empty Activity subclass that adds no behaviour of its own.
 */
package official.kubermatka.Activity;

import android.app.Activity;

public class WithDrawActivity extends Activity {

}
