/*
 * Names flow.StreamCollector as the sink flowkit sources emit to.
 */
package flowkit

typealias FlowSink = flow.StreamCollector
