/*
 * Casts `target` and `argument` to the types its `kind` expects and performs one small task. The
 * tasks are: delivering a loaded font, showing an error dialog, scrolling a queue list to the
 * current song, running one task of a `SerialExecutor`, or scheduling a delayed `ContextTask` on
 * the main thread.
 */
package app.playback.notify

import app.equalizer.ErrorFragment
import app.equalizer.MediaController

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ruralrobo.musicxbass.MainActivity

import common.AppUtils
import databinding.ListBinding
import executor.ContextTask
import executor.SerialExecutor
import androidx.core.os.bundleOf

import java.util.Random

// Runs one of several small tasks, chosen by kind
class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as AttributeHelper).onFontRetrieved(argument as Typeface);
            }
            1 -> {
                val activity = target as MainActivity;
                val problem = argument as String?;
                // The error dialog is shown only while the activity is in the foreground;
                // otherwise the message is dropped.
                if (activity.isInForeground) {
                    val fragmentManager: FragmentManager = activity.supportFragmentManager;
                    val fragment = ErrorFragment();
                    fragment.arguments = bundleOf("WE_HAVE_A_PROBLEM_HOUSTON" to problem);
                    AppUtils.showDialog(fragmentManager, fragment, "ERROR_FRAGMENT");
                }
            }
            2 -> {
                val controller = target as MediaController;
                val binding = argument as ListBinding;
                if (controller.queueEnabled) {
                    val list = controller.queue;
                    // The current song's position in the queue is scrolled to the top of the list
                    // with no offset.
                    val index = list.indexOf(controller.currentSong);
                    val layoutManager = (binding.recyclerView as RecyclerView).layoutManager;
                    (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0);
                }
            }
            3 -> {
                val runnable = argument as Runnable;
                val executor = target as SerialExecutor;
                // `scheduleNext` runs in finally so the executor moves on to its next task even
                // when this one throws.
                try {
                    runnable.run();
                } finally {
                    executor.scheduleNext();
                }
            }
            else -> {
                // On API 28 and later, `createAsync` gives a handler whose messages are not held
                // back by synchronization barriers.
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                };
                // `nextInt(1000)` gives 0 to 999, so the task runs after 5000 to 5999 ms; for
                // example, 250 gives 5250 ms.
                val nextInt = Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(ContextTask(argument as Context, 1), (nextInt + 5000).toLong());
            }
        }
    }
}
