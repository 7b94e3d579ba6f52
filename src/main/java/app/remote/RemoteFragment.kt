/*
 * Shows a number pad inside a parent KeyControlFragment and sends digit key codes to the TV.
 * onAttach registers this fragment as the parent's fragmentListener. onViewCreated gives the back
 * label and the ten digit buttons RemoteKeyClickListeners tagged 0 to 10. onNumberKey maps
 * positions 26 to 35 to KEYCODE_1 through KEYCODE_9 and then KEYCODE_0. sendKeyCode sends each key
 * on a background SendKeyTask through AdManager.remoteTv, while sendKey posts a ButtonKeyEvent on
 * the default EventBus instead.
 */
package app.remote

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.ads.AdManager
import app.callbacks.NumberKeyListener
import android.os.AsyncTask
import viewmodel.RemoteViewModel as TVRemoteViewModel
import viewmodel.RemoteViewModelFactory as TVRemoteViewModelFactory
import com.androidremotesdk.AndroidRemoteTv
import com.androidremotesdk.remote.Remotemessage.RemoteDirection
import com.androidremotesdk.remote.Remotemessage.RemoteKeyCode
import com.ixsavo.control.androidtv.activities.RemoteActivity
import com.ixsavo.control.androidtv.models.ButtonKeyEvent
import com.ixsavo.control.androidtv.utils.DialogManager
import com.tcl.smartremote.control.androidtv.R
import org.greenrobot.eventbus.EventBus

class RemoteFragment : Fragment(), NumberKeyListener {
    @JvmField
    var parentFrag: KeyControlFragment? = null
    var hapticHelper: DialogManager? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host activity is a RemoteActivity.
        context as RemoteActivity
        // Throws if this fragment is not nested in a KeyControlFragment, including when
        // parentFragment is null.
        parentFrag = (parentFragment as KeyControlFragment)
        parentFrag!!.fragmentListener = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // hapticHelper is only created in onViewCreated, so it can still be null here.
        if (hapticHelper != null)
            hapticHelper!!.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every fragment of that activity gets the same RemoteViewModel
        // instance.
        val viewModelProvider = ViewModelProviders.of(requireActivity(), TVRemoteViewModelFactory())
        val tvRemoteViewModel: TVRemoteViewModel = viewModelProvider.get(TVRemoteViewModel::class.java)
        val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        hapticHelper = DialogManager(requireActivity())

        // The safe calls mean an id missing from the layout leaves that view without a listener
        // instead of crashing.
        val go_back =  requireView().findViewById<TextView>(R.id.txtPrevFragment)
        // Tag 0 goes to the back label; the digit buttons use 1 to 10.
        go_back?.setOnClickListener(RemoteKeyClickListener(this, 0))

        val btnDPad1 =  requireView().findViewById<ImageView>(R.id.btnDPad1)
        // Digits 1 to 9 use tag digit + 1, e.g. btnDPad5 gets 6.
        btnDPad1?.setOnClickListener(RemoteKeyClickListener(this, 2))

        val btnDPad2 =  requireView().findViewById<ImageView>(R.id.btnDPad2)
        btnDPad2?.setOnClickListener(RemoteKeyClickListener(this, 3))

        val btnDPad3 =  requireView().findViewById<ImageView>(R.id.btnDPad3)
        btnDPad3?.setOnClickListener(RemoteKeyClickListener(this, 4))

        val btnDPad4 =  requireView().findViewById<ImageView>(R.id.btnDPad4)
        btnDPad4?.setOnClickListener(RemoteKeyClickListener(this, 5))

        val btnDPad5 =  requireView().findViewById<ImageView>(R.id.btnDPad5)
        btnDPad5?.setOnClickListener(RemoteKeyClickListener(this, 6))

        val btnDPad6 =  requireView().findViewById<ImageView>(R.id.btnDPad6)
        btnDPad6?.setOnClickListener(RemoteKeyClickListener(this, 7))

        val btnDPad7 =  requireView().findViewById<ImageView>(R.id.btnDPad7)
        btnDPad7?.setOnClickListener(RemoteKeyClickListener(this, 8))

        val btnDPad8 =  requireView().findViewById<ImageView>(R.id.btnDPad8)
        btnDPad8?.setOnClickListener(RemoteKeyClickListener(this, 9))

        val btnDPad9 =  requireView().findViewById<ImageView>(R.id.btnDPad9)
        btnDPad9?.setOnClickListener(RemoteKeyClickListener(this, 10))

        val btnDPad0 =  requireView().findViewById<ImageView>(R.id.btnDPad0)
        // Zero takes tag 1, the slot just below digit 1's tag 2.
        btnDPad0?.setOnClickListener(RemoteKeyClickListener(this, 1))
    }


    /**
     * SendKeyTask is nested in the companion, not inner, so it holds no reference to the fragment.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        private class SendKeyTask(private val code: RemoteKeyCode) :
            AsyncTask<Any, Void, Any>() {
            /**
             * Reads AdManager.remoteTv on the background thread when the task runs. If it is null
             * then, no command is sent, and -1 is returned either way.
             */
            override fun doInBackground(vararg params: Any): Any {
                val remote: AndroidRemoteTv? = AdManager.remoteTv
                remote?.sendCommand(code, RemoteDirection.SHORT)
                return -1
            }
        }

        @JvmField
        val defaultFlag = 0

    }

    fun sendKeyCode(remoteKeyCode: RemoteKeyCode) {
        // An AsyncTask instance runs only once, so each press builds a new task. execute() queues
        // tasks serially, so presses reach the TV in order.
        SendKeyTask(remoteKeyCode).execute()
    }

    fun sendKey(button: Int) {
        // Does not talk to the TV itself; only subscribers of ButtonKeyEvent act on the button
        // number.
        EventBus.getDefault().post(ButtonKeyEvent(button))
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return layoutInflater.inflate(R.layout.fragment_android_dial_pad, viewGroup, false)
    }

    override fun onNumberKey(position: Int) {
        // For example, position 30 sends KEYCODE_5 and 35 sends KEYCODE_0. Positions outside 26 to
        // 35 are ignored.
        when (position) {
            26 -> {
                sendKeyCode(RemoteKeyCode.KEYCODE_1)
            }
            27 -> {
                sendKeyCode(RemoteKeyCode.KEYCODE_2)
            }
            28 -> {
                sendKeyCode(RemoteKeyCode.KEYCODE_3)
            }
            29 -> {
                sendKeyCode(RemoteKeyCode.KEYCODE_4)
            }
            30 -> {
                sendKeyCode(RemoteKeyCode.KEYCODE_5)
            }
            31 -> {
                sendKeyCode(RemoteKeyCode.KEYCODE_6)
            }
            32 -> {
                sendKeyCode(RemoteKeyCode.KEYCODE_7)
            }
            33 -> {
                sendKeyCode(RemoteKeyCode.KEYCODE_8)
            }
            34 -> {
                sendKeyCode(RemoteKeyCode.KEYCODE_9)
            }
            35 -> {
                sendKeyCode(RemoteKeyCode.KEYCODE_0)
            }
        }
    }

}
