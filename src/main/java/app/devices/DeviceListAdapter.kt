/*
 * Lists discovered ConnectableDevice entries in a RecyclerView, one cardview_device row each,
 * showing the device's friendly name and IP address. onCreateViewHolder inflates a row and wraps
 * it in a DeviceViewHolder, which looks up the row's views; onBindViewHolder fills them from
 * devices[position] and resets the status indicator to the disconnected look. Tapping a row stores
 * its position in selectedPosition. If a listener is set, the tap also gives SearchDeviceActivity
 * a new AndroidRemoteTv, starts ConnectTvTask for that device and rebinds the whole list. The
 * three indicator fields are shared across holders and point at the row last created or bound.
 */
package app.devices

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.listeners.ProviderSingleton
import com.androidremotesdk.AndroidRemoteTv
import com.castsdk.device.ConnectableDevice
import com.ixsavo.control.androidtv.activities.ConnectTvTask
import com.ixsavo.control.androidtv.activities.SearchDeviceActivity
import com.tcl.smartremote.control.androidtv.R

class DeviceListAdapter(
    val context: Context, val devices: ArrayList<ConnectableDevice>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row positions start at 0, so -1 matches no row until the first tap sets a real position.
     */
    var selectedPosition = -1
    /**
     * While this is null, a tap only updates selectedPosition and nothing connects. A non-null
     * value must be a ProviderSingleton, because onClick casts it before connecting.
     */
    var listener: DeviceClickListener? = null
    val inflater: LayoutInflater
    /**
     * These three are assigned in each DeviceViewHolder init and again from the row being bound,
     * so each bind updates its own row.
     */
    lateinit var indicatorText: TextView
    lateinit var indicatorIcon: TextView
    lateinit var itemViewsLayout: LinearLayout

    init {
        inflater = LayoutInflater.from(context)
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val device: ConnectableDevice = devices.get(position)
        // The cast always holds, since onCreateViewHolder returns only DeviceViewHolder instances.
        val deviceHolder = holder as DeviceViewHolder
        Log.e("TAG", "onBindViewHolder: $device", )
        // If friendlyName or ipAddress is null, the string template shows the text "null" rather
        // than leaving the view empty.
        deviceHolder.nameText.text = "${device.friendlyName}"
        deviceHolder.ipText.text = "${device.ipAddress}"
        if (selectedPosition == position) {
            AdManager.INSTANCE
        }
        // Every bind resets this row's views to the disconnected text, background and colour.
        itemViewsLayout = holder.itemView.findViewById(R.id.itemViews)
        indicatorText = holder.itemView.findViewById(R.id.txtIndicator)
        indicatorIcon = holder.itemView.findViewById(R.id.ivIndicator)
        itemViewsLayout.isSelected = false
        indicatorText.setText((context.resources.getString(R.string.str_disconnected_new)))
        indicatorIcon.background = context.resources.getDrawable(R.drawable.ic_disconnected_bg)
        indicatorText.setTextColor(context.resources.getColor(R.color.device_disconnected_color))

        // A new listener is set on every bind and replaces the recycled row's old one. It captures
        // this bind's position and device.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onClick(v: View) {
                selectedPosition = position
                if (listener != null) {
                    listener as ProviderSingleton
                    // Give the search screen a fresh remote and connect to the tapped device
                    val activity = SearchDeviceActivity.context as SearchDeviceActivity
                    activity.androidRemoteTv = AndroidRemoteTv()
                    ConnectTvTask(device).execute()
                    // Rebinds every visible row, so each one is reset to disconnected and gets a
                    // listener for its current device.
                    notifyDataSetChanged()
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies the layout's XML params.
        val view: View = inflater.inflate(R.layout.cardview_device, parent, false)
        return DeviceViewHolder(view)
    }

    /**
     * Declared inner so its init can write the adapter's indicator fields. nameText and ipText
     * stay per holder.
     */
    inner class DeviceViewHolder(inView: View) : RecyclerView.ViewHolder(inView) {
        val nameText: TextView
        val ipText: TextView

        init {
            indicatorText = inView.findViewById(R.id.txtIndicator)
            indicatorIcon = inView.findViewById(R.id.ivIndicator)
            nameText = inView.findViewById(R.id.deviceName)
            ipText = inView.findViewById(R.id.deviceIP)
            itemViewsLayout = inView.findViewById(R.id.itemViews)
        }
    }

    interface DeviceClickListener {
    }
}
