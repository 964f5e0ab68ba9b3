package com.iflytek.library_business.correct

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.iflytek.library_business.extensions.dp2pxInt

/**
 * The comments on a tapped character of a corrected essay, as its own page: the extras hold
 * size and, per entry i, title{i}, origin{i} and comment{i}.
 */
class CorrectDetailPopActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val pad = 16f.dp2pxInt()
            setPadding(pad, pad, pad, pad)
        }
        for (i in 0 until intent.getIntExtra("size", 0)) {
            list.addView(TextView(this).apply { text = intent.getStringExtra("title$i"); textSize = 16f })
            list.addView(TextView(this).apply { text = intent.getStringExtra("origin$i") })
            list.addView(TextView(this).apply { text = intent.getStringExtra("comment$i") })
        }
        list.setOnClickListener { finish() }
        setContentView(ScrollView(this).apply { addView(list) })
    }
}
