package ir.talneto.gajino.util

class VersionUtil {

    companion object {
        fun hasNewUpdate(version: String): Boolean {
            val currentVersion = "2.3.6".split('.')
                .toMutableList()
            currentVersion[2] = currentVersion[2].split(' ')[0]
            val latestVersion = version.split('.')

            if (currentVersion[0] == latestVersion[0]) {  // major version check
                if (currentVersion[1] == latestVersion[1]) {  // minor version check
                    return latestVersion[2] > currentVersion[2] //patch version check
                }
                return latestVersion[1] > currentVersion[1]
            }
            return latestVersion[0] > currentVersion[0]
        }
    }
}
