package z0

/** A request to delete registrations. */
class a_2

/** A web source registration request. */
class e_2

/** A web trigger registration request. */
class f_2

/** An app source registration request. */
class g_2
