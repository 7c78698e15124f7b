// Stand-in for the old support library's Fragment (not in this build): AndPermission 1.x names it
// in an overload of AndPermission.with, so javac needs the type to choose among the overloads. The
// app never passes one.
package android.support.v4.app;

public class Fragment {
}
