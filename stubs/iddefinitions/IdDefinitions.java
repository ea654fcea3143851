// Stand-in for the maker's iddefinitions module, which no registry serves: the marker interfaces the id classes implement.
package iddefinitions;

public interface IdDefinitions {
    interface StringIdLike {
    }

    interface BaseIdLike {
    }

    interface VersionedIdLike {
    }
}
