/* Stand-in for the aibianxian ad-wall SDK's wall screen. */
package com.aiyingli.ibxmodule;

import standin.WallActivity;

public class IBXMainActivity extends WallActivity {
}
