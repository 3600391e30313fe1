package V1

typealias i_2 = transport.TransportContext
