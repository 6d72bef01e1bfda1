/* Stand-in for the wowan ad-wall SDK's wall screen. */
package jfq.wowan.com.myapplication;

import standin.WallActivity;

public class WowanIndex extends WallActivity {
}
