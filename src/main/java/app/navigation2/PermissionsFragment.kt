package app.navigation2

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/** A fragment without a view that asks for [permissions] once and hands the answer to [onResult]. */
class PermissionsFragment : Fragment() {
    lateinit var permissions: Array<String>
    lateinit var onResult: ActivityResultCallback<Map<String, Boolean>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onResult.onActivityResult(it) }
        if (savedInstanceState == null) launcher.launch(permissions)
    }
}
