package com.branerio.integrator.sdk;

import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.queryframework.Call;
import com.branerio.integrator.queryframework.DatabaseQuery;

/*
    A Call that is executed against an SDK data store.
 */
public interface SDKCall extends Call
{

  /**
   * Returns a copy of this call that is tied to the given query.
   */
  public SDKCall clone(DatabaseQuery query);
  /**
   * Execute the call with the given row through the given accessor.
   * @return the result of the call
   */
  Object execute(DatabaseRow record, Accessor accessor) throws SDKDataStoreException;


}
