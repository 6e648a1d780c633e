package com.melvanex.photoeditsppm.Text_View;

import android.graphics.Shader;
import android.graphics.Typeface;

/**
 * What the text screen's tabs set on its preview.
 */
public interface FontsInterface {
    void setTypeface(Typeface typeface);

    void setShader(Shader shader);

    /** Position 0 opens the colour picker; another position picks a preset colour. */
    void setColorcode(int position);
}
