// Stand-in for the old support library's FragmentActivity (not in this build): AndPermission 1.x
// names the type in its support-Fragment overloads, which the app never uses.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
