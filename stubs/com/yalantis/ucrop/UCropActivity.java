// Stand-in for uCrop's com.yalantis.ucrop.UCropActivity (image crop screen). The built files only
// name the class (to exclude it from AutoSize); no cropping is done here.
package com.yalantis.ucrop;

import androidx.appcompat.app.AppCompatActivity;

public class UCropActivity extends AppCompatActivity {
}
