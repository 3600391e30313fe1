package b7

import app.navigation.state.NavigationState

// The navigation states under their obfuscated names.
typealias f_2 = NavigationState
typealias a_2 = NavigationState.ActiveGuidance
typealias b_2 = NavigationState.Arrival
typealias c_2 = NavigationState.DestinationPreview
typealias d_2 = NavigationState.FreeDrive
typealias e_2 = NavigationState.RoutePreview
