/*
 * Turns a RecyclerView into an on-screen numeric keypad that types into an EditText. The
 * constructor sets up a three-column grid and stops touches on the field from opening the system
 * keyboard. The same touch handler reveals the keypad with a fade-in, and a text watcher keeps the
 * cursor at the end of the text. Each key's holder appends its digit or, for the backspace key,
 * deletes the last character. A long press on backspace clears the field.
 */
package app.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.widget.SimpleTextWatcher
import app.utils.AnimationHelper
import app.utils.NetworkUtils
import app.utils.hide
import app.utils.show
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.utils.GridLayoutManagerRTL

class KeyboardAdapter @SuppressLint("ClickableViewAccessibility") constructor(
    private val editText: EditText,
    recyclerView: RecyclerView,
    scrollView: NestedScrollView?
) :
    RecyclerView.Adapter<KeyboardAdapter.KeyboardViewHolder>() {
    /**
     * The grid is filled in this order, three keys per row: 3,2,1 / 6,5,4 / 9,8,7 / backspace,0.
     * There are eleven entries, so the last row holds only two keys.
     */
    private val keys = intArrayOf(3, 2, 1, 6, 5, 4, 9, 8, 7, backspaceKey, 0)

    init {
        val context = recyclerView.context
        recyclerView.layoutManager = GridLayoutManagerRTL(context, 3)

        // With nested scrolling off, scroll gestures over the keypad go to the surrounding scroll
        // view instead of the grid.
        recyclerView.isNestedScrollingEnabled = false

        editText.movementMethod = null
        editText.setOnTouchListener { v: View, event: MotionEvent ->
            // let the field handle the touch without opening the system keyboard
            val inputType = editText.inputType
            // The field keeps its cursor and focus handling for this touch. Its input type is put
            // back straight afterwards, so the field keeps its original type.
            editText.inputType = InputType.TYPE_NULL
            editText.onTouchEvent(event)
            editText.inputType = inputType

            // The keypad is shown only while it is hidden. After the fade-in ends, the optional
            // scroll view is scrolled to the bottom so that the keypad comes into view.
            if (recyclerView.visibility != View.VISIBLE) {
                show(recyclerView)
                AnimationHelper.fadeIn(recyclerView, object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (scrollView != null) {
                            NetworkUtils.scrollToBottom(scrollView)
                        }
                    }
                })
            }
            // Returning true consumes the touch, so the field's default touch handling does not
            // run a second time.
            true
        }

        editText.addTextChangedListener(object : SimpleTextWatcher() {
            public override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every change moves the cursor to the end. This matters because setText in
                // onKeyClick would otherwise leave the cursor at the start.
                editText.setSelection(editText.text.length)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyboardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_keyboard, parent, false)
        return KeyboardViewHolder(view)
    }

    override fun onBindViewHolder(holder: KeyboardViewHolder, position: Int) {
        holder.bind(keys[position])
    }

    override fun getItemCount(): Int {
        return keys.size
    }

    inner class KeyboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val numberText: TextView = itemView.findViewById(R.id.tv_keyboard_number_row)
        private val iconView: ImageView = itemView.findViewById(R.id.iv_keyboard_icon_row)

        fun bind(number: Int) {
            if (number == backspaceKey) {
                iconView.setImageResource(R.drawable.ic_keyboard_backspace)
                show(iconView)
                hide(numberText, true)
            } else {
                numberText.text = number.toString()
                hide(iconView, true)
                show(numberText)
            }

            // Both listeners are reassigned on each bind, so a recycled row acts on the key it now
            // shows.
            itemView.setOnClickListener { view -> onKeyClick(number, view) }
            itemView.setOnLongClickListener { view -> onKeyLongClick(number, view) }
        }

        private fun onKeyClick(number: Int, view: View) {
            if (number == backspaceKey) {
                // Backspace removes only the last character. For example, "123" becomes "12", and
                // an empty field is left as it is.
                val length = editText.text.length
                if (length > 0) {
                    editText.text.delete(length - 1, length)
                }
                return
            }
            // The digit is appended by rebuilding the whole text. For example, "12" with key 5
            // becomes "125".
            val newText = editText.text.toString() + number
            editText.setText(newText)
        }

        private fun onKeyLongClick(number: Int, view: View): Boolean {
            // Returning false leaves the long click unconsumed, so the normal click can still
            // follow. After a clear, that click finds an empty field and does nothing. On a digit
            // key, it still appends the digit.
            if (number == backspaceKey && editText.text.isNotEmpty()) {
                editText.setText(null)
            }
            return false
        }
    }

    companion object {
        /**
         * The value 10 lies outside the digits 0 to 9, so it cannot be mistaken for a digit key.
         */
        val backspaceKey: Int = 10
    }
}
