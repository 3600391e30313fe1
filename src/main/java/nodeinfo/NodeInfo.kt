package nodeinfo

import android.view.accessibility.AccessibilityNodeInfo

/** Wraps the platform's node info. */
class NodeInfo(val info: AccessibilityNodeInfo)
