// Stand-in for the styled-toast library's ToastStyle (outside code no registry serves).
package toast;

public enum ToastStyle {
    ERROR
}
