package refresh

import routes.NavRoute

/** One route's refresh outcome: status 2 may be retried, 4 was refreshed. */
class RefreshState(val status: Int, val route: NavRoute)
