/*
 * Resolves a hostname into InetAddress values built from looked-up records, pairing each record's
 * host name with its address bytes.
 */
package app.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetAddress

public suspend fun DnsResolver.resolveDns(hostname: String): List<InetAddress> {
    // The lookup runs on Dispatchers.IO, so a lookup that blocks does not stall the caller's
    // dispatcher.
    val records = withContext(Dispatchers.IO) { lookupRecords(hostname) }
    return records.map { dnsRecord ->
        InetAddress.getByAddress(dnsRecord.hostName, dnsRecord.address.toByteArray())
    }
}
