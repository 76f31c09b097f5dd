package com.jaltatia.apps.architecture

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.jaltatia.tpmifi.R
import ui.screen.BottomSheetScreen

/**
 * A bottom sheet page that may handle an intent delivered to its activity (true stops the
 * delivery). onCreateSetup sets its title, background and icon; below the title row it shows the
 * sheet's scrolling content (two animations and their texts), bound by [bindView] and then handed
 * to [subscribeViewModel].
 */
abstract class NewIntentHandler<T : ViewBinding> : BottomSheetScreen() {

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    protected lateinit var viewBinding: T

    /**
     * 0 means unset. The setters only take effect when called before the view is created, for
     * example in onCreateSetup.
     */
    private var titleRes = 0
    private var backgroundRes = 0
    private var iconRes = 0

    open fun onNewIntent(intent: Intent?): Boolean = false

    protected open fun onCreateSetup(savedInstanceState: Bundle?) {}

    protected abstract fun bindView(container: View, savedInstanceState: Bundle?): T

    protected abstract fun subscribeViewModel(savedInstanceState: Bundle?)

    fun setTitleRes(res: Int) {
        titleRes = res
    }

    fun setBackgroundRes(res: Int) {
        backgroundRes = res
    }

    fun setIconRes(res: Int) {
        iconRes = res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateSetup(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This expects a root whose first child is the header row, with the title TextView as the
        // header's first child.
        val root = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        val header = root.getChildAt(0) as ViewGroup
        if (titleRes != 0) {
            (header.getChildAt(0) as TextView).setText(titleRes)
        }
        if (iconRes != 0) {
            val icon = ImageView(requireContext())
            icon.setImageResource(iconRes)
            // The icon goes in at index 0, before the title. That is why the title is looked up at
            // index 0 before this point.
            header.addView(icon, 0)
        }
        if (backgroundRes != 0) {
            root.setBackgroundResource(backgroundRes)
        }
        // Inflated without attaching so that the root's layout params apply. It is added last,
        // below the header.
        val content = inflater.inflate(R.layout.scroll_pag, root, false)
        root.addView(content)
        // Bound before returning, so subscribeViewModel in onViewCreated can use viewBinding.
        viewBinding = bindView(content, savedInstanceState)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeViewModel(savedInstanceState)
    }
}
