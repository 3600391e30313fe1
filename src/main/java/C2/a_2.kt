package C2

/** NoWhenBranchMatchedException (obfuscated name). */
class a_2 : NoWhenBranchMatchedException()
